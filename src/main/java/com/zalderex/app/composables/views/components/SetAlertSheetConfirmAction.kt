/*
 * A callable confirm action that launches the sheet hide in scope, then calls the required
 * onConfirm callback.
 */
package com.zalderex.app.composables.views.components

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetAlertSheetConfirmAction(
    val scope: CoroutineScope,
    val onConfirm: () -> Unit,
    val nav: HFENav
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            setAlertHide(nav, scope)
        }
        // Not awaited on the launched hide, so onConfirm can run before the sheet is hidden.
        onConfirm.invoke()
    }
}
