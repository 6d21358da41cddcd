/*
 * Suspending helper that asks nav to hide the bottom sheet, then runs onDismiss if one is given.
 */
package com.zalderex.app.composables.views.components

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope

internal suspend fun sheetAlertDismiss(
    nav: HFENav,
    scope: CoroutineScope,
    onDismiss: (() -> Unit)?
) {
    nav.hideBottomSheet(scope, null)
    // Runs only after the hide call returns.
    onDismiss?.invoke()
}
