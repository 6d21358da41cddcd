/*
 * Hides the bottom sheet through the navigator first, then runs onDismiss if one was given.
 */
package com.zalderex.app.composables.views.components

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope

suspend fun SheetAlertDismissFirst(nav: HFENav, scope: CoroutineScope, onDismiss: (() -> Unit)? = null) {
    nav.hideBottomSheet(scope, null)
    onDismiss?.invoke()
}
