package com.zalderex.app.composables.views.components

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the bottom sheet and then invokes the optional dismissal callback.
 *
 * @param nav Navigation controller
 * @param scope CoroutineScope for launching coroutines
 * @param onDismiss Callback to invoke on dismissal
 */
internal suspend fun genericContentDismissFirst(
    nav: HFENav,
    scope: CoroutineScope,
    onDismiss: (() -> Unit)?
) {
    // Runs first, so onDismiss fires only after hideBottomSheet returns; a null callback is simply
    // skipped.
    nav.hideBottomSheet(scope, null)
    onDismiss?.invoke()
}
