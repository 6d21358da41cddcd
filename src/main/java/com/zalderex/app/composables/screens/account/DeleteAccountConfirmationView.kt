/*
 * Renders the final step of account deletion, showing the confirmation text, the signed-in user's
 * name and email, a destructive delete button and a cancel button. Its view model carries the
 * loading, success and error state that the button callbacks write and this composable reads back.
 * Pressing delete calls the delete endpoint. Success raises an alert whose dismissal logs the user
 * out and returns to the Account tab root. A failure is stored as the view model's error for the
 * shared error sheet to show.
 */
package com.zalderex.app.composables.screens.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.TabItem
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.APIErrorSheetIfAvailableView
import com.zalderex.app.composables.views.shared.AlertOK
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.DeleteAccountEndpoint
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localUser

import app.util.compat.CompatUtils

@Composable
fun DeleteAccountConfirmationView(reasonId: String?, other: String?) {
    val nav = LocalNav.current
    val vm = hiltViewModel<DeleteAccountConfirmationViewModel>()

    // Clears the navigation title; as a plain call in the composable body it runs again on every
    // recomposition.
    nav.setTitle("")

    val info = localInfo.current
    // Looks up the chosen reason among the first deleteAccountInfo entry's options; it is null
    // when no option id equals reasonId, and it is later sent with the free-text other to
    // analytics.
    val option = info.index?.deleteAccountInfo?.firstOrNull()?.options?.firstOrNull { it.id == reasonId }
    // Wrapped in remember and derivedStateOf so the confirmation entry (the first one) is not
    // rebuilt each recomposition; the lambda reads info captured in the first composition.
    val content by remember {
        derivedStateOf { info.index?.deleteAccountInfo?.firstOrNull()?.confirmation?.firstOrNull() }
    }

    LoadingContainer(isLoading = vm.loading.value, modifier = Modifier.fillMaxSize()) {
        Column(
            modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = dimensionResource(id = R.dimen.modulePadding))
                .padding(bottom = 24.dp),
        ) {
            // Falls back to an empty title while the confirmation content is missing.
            Text(
                content?.title ?: "",
                style = CompatUtils.loraBoldStyle25(MaterialTheme.typography),
                modifier = Modifier.padding(vertical = 12.dp),
            )

            // The name and email block is skipped entirely when no account is signed in; a null
            // email shows as an empty line.
            val account2 = localUser.current.account
            if (account2 != null) {
                Column(modifier = Modifier.padding(bottom = 12.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        FontIcon(
                            icon = FontAwesomeRegularU.Icon.user,
                            size = 16.dp,
                        )
                        Text(account2.name, style = CompatUtils.secondaryStyle20(MaterialTheme.typography))
                    }
                    Text(account2.emailAddress ?: "", style = CompatUtils.tertiaryStyle12(MaterialTheme.typography))
                }
            }
            val subtitle = content?.subtitle
            if (subtitle != null) {
                Text(subtitle, style = CompatUtils.tertiaryStyle15(MaterialTheme.typography), modifier = Modifier.padding(bottom = 4.dp))
            }

            Spacer(Modifier.weight(1f))

            HFEButton(
                stringResource(R.string.account_profile_delete_button),
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                style = HFEButtonStyle.PrimaryDestructive,
                size = HFEButtonSize.Standard,
                onClick = {
                    vm.loading.value = true
                    DeleteAccountEndpoint().call { result ->
                        vm.loading.value = false
                        when (result) {
                            is ApiResult.ApiSuccess -> {
                                // Setting this flag is what shows the success alert below;
                                // analytics is tracked only on success.
                                vm.deleteSucceeded.value = true
                                AnalyticsTracker.trackEvent(AnalyticsEvent.DeleteAccount(option, other))
                            }
                            is ApiResult.ApiFailure -> {
                                // Assigning the error writes snapshot state in the view model,
                                // which APIErrorSheetIfAvailableView(vm) reads to show the
                                // failure.
                                vm.error = result.failure
                            }
                        }
                    }
                },
            )

            // Cancel makes no request and simply returns to the Account tab root.
            HFEButton(
                stringResource(R.string.generic_cancel),
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                style = HFEButtonStyle.Tertiary,
                size = HFEButtonSize.Standard,
                onClick = {
                    nav.navigateToTabRoot(TabItem.Account)
                },
            )
        }
    }

    APIErrorSheetIfAvailableView(vm)

    if (vm.deleteSucceeded.value) {
        // On dismiss the user is logged out and navigation resets before the flag is cleared, so
        // the alert stays up until those calls have been made.
        AlertOK(
            title = stringResource(R.string.account_profile_delete_success_title),
            text = stringResource(R.string.account_profile_delete_success_text),
            onDismiss = {
                vm.userManager.logout()
                nav.navigateToTabRoot(TabItem.Account)
                vm.deleteSucceeded.value = false
            },
        )
    }
}
