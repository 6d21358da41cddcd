/*
 * Declares composition locals for the app's services and a Contexts composable that fills them.
 * Contexts gets each service instance from a Hilt-injected ContextsViewModel and provides it to
 * its content, which is also wrapped in a MaterialTheme. Composables below Contexts read a service
 * through the matching local's current value, so Contexts must sit above any composable that does
 * so.
 */
package com.zalderex.app.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.ui.theme.AppTypography

/**
 * Provides shared contexts to composables in the UI layer.
 */
val localPosition = compositionLocalOf<PositionManager> {
    // This default factory runs only when no provider exists higher in the tree, so a composable
    // read outside Contexts throws an IllegalStateException with this message instead of getting
    // null.
    error("No position manager provided")
}

/**
 * Because these are compositionLocalOf locals, providing a different instance recomposes only the
 * composables that read that local.
 */
val localInfo = compositionLocalOf<Info> {
    error("No Info provided")
}

val localUser = compositionLocalOf<UserService> {
    error("No User provided")
}

val localSnackbarHostState = compositionLocalOf<SnackbarHostState> {
    error("No SnackbarHostState provided")
}

val LocalPreferences = compositionLocalOf<Preferences> {
    error("No Preferences provided")
}

val localWaitTimeAlertManager = compositionLocalOf<WaitTimeAlertManager> {
    error("No Wait time alert manager provided")
}

val localScheduleAlertManager = compositionLocalOf<ScheduleAlertManager> {
    error("No Schedule alert manager provided")
}

val localMyListsManager = compositionLocalOf<MyListsManager> {
    error("No My Lists manager provided")
}

val localCommerceManager = compositionLocalOf<CommerceManager> {
    error("No Commerce Manager manager provided")
}

val localScavengerHuntManager = compositionLocalOf<ScavengerHuntManager> {
    error("No Scavenger Hunt manager provided")
}

/**
 * Provides a theme and contexts to app composables.
 */
@Composable
fun Contexts(content: @Composable () -> Unit) {
    // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so recompositions keep
    // the same instance and therefore the same service objects.
    val viewModel = hiltViewModel<ContextsViewModel>()

    // localSnackbarHostState is not provided here, so reading it below Contexts throws unless
    // another provider sets it.
    CompositionLocalProvider(
        LocalPreferences provides viewModel.preferences,
        localPosition provides viewModel.positionManager,
        localInfo provides viewModel.info,
        localUser provides viewModel.userManager,
        localWaitTimeAlertManager provides viewModel.waitTimeAlertManager,
        localScheduleAlertManager provides viewModel.scheduleAlertManager,
        localMyListsManager provides viewModel.myListsManager,
        localCommerceManager provides viewModel.commerceManager,
        localScavengerHuntManager provides viewModel.scavengerHuntManager
    ) {
        // Read inside the provider block so the accent colour resource is resolved through the
        // composition's Android Context.
        val context = LocalContext.current
        // The theme is nested inside the providers, so content sees both the theme and every
        // provided service.
        MaterialTheme(
            // Default scheme with the app's accent colour as primary
            colorScheme = lightColorScheme().copy(
                primary = Color(context.getColor(R.color.accent)),
                onPrimary = Color.Unspecified
            ),
            typography = AppTypography.typography,
            shapes = Shapes(),
            content = content
        )
    }
}
