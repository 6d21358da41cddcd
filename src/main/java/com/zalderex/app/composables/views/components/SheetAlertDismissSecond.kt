/*
 * Hides the navigator's bottom sheet, then calls the optional onDismiss callback when it is not
 * null.
 */
package com.zalderex.app.composables.views.components

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope

suspend fun SheetAlertDismissSecond(nav: HFENav, scope: CoroutineScope, onDismiss: (() -> Unit)? = null) {
    nav.hideBottomSheet(scope, null)
    onDismiss?.invoke()
}
