/*
 * Shows the add-card screen inside a loading container, with a nav-bar button that opens the card
 * scanner through ScanCardContract. Once the view model holds a saved card, the card is serialized
 * as JSON into the "card" extra of the activity result and the activity finishes. That extra is
 * the one AddCardContract parses. Save errors appear as an alert until dismissed.
 */
package com.zalderex.app.composables.screens.commerce

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.AlertOK
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.api.freedompay.AddCardResult
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.localUser

@Composable
fun AddCardView(
	type: APISessionType,
	startWithCameraView: Boolean = false
) {
	val coroutineScope = rememberCoroutineScope()
	val nav = LocalNav.current
	val context = LocalContext.current

	val user = localUser.current
	val viewModel: AddCardViewModel = hiltViewModel()

	val padding = dimensionResource(R.dimen.modulePadding)

	// The launcher is remembered across recompositions, and both the nav button and the start-up
	// effect launch it with no input.
	val scannerLauncher = rememberLauncherForActivityResult(
		contract = ScanCardContract(),
		onResult = ScanResultHandler(viewModel)
	)

	// Set up the nav bar
	nav.setNavBarCloseButton(context)
	nav.setNavBarButtons {
		// The scan result is handed to ScanResultHandler through scannerLauncher.
		IconButton(onClick = { scannerLauncher.launch(null) }) {
			Icon(Icons.Filled.Search, contentDescription = null)
		}
	}
	nav.setTitle(stringResource(R.string.commerce_checkout_add_card_title))

	LoadingContainer(
		isLoading = viewModel.isSaving.value,
		modifier = Modifier.fillMaxSize(),
		content = {
			AddCardContent(padding.value, viewModel, user, coroutineScope)()
		}
	)

	// Opened from the scan tile, the camera scanner starts at once.
	LaunchedEffect(Unit) {
		// Keyed on Unit, this runs once when the view enters composition, not on each
		// recomposition.
		if (startWithCameraView) scannerLauncher.launch(null)
	}

	// Error alerts
	viewModel.saveError.value?.let {
		// Dismissing sets saveError to null, so the next recomposition drops the alert; a null
		// message shows empty text.
		AlertOK(
			title = stringResource(R.string.generic_error_title),
			text = it.message ?: "",
			{ viewModel.saveError.value = null }
		)
	}

	// Handle successful save event
	val activity: Activity? = LocalContext.current as? Activity
	// Keyed on savedCard, this reruns only when that value changes and does nothing while it is
	// null. Without an Activity context, no result is set and nothing finishes.
	LaunchedEffect(viewModel.savedCard.value) {
		viewModel.savedCard.value?.let {
			// Save data for the destination
			activity?.setResult(
				Activity.RESULT_OK,
				Intent().apply {
					putExtra("card", hfeApiMapper.writeValueAsString(AddCardResult(it, viewModel.isLoading.value)))
				}
			)
			activity?.finish()
		}
	}
}
