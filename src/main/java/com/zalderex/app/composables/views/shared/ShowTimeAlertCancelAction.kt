/*
 * Click handler for the time-alert sheet's cancel button: each invocation launches a coroutine in
 * the given scope that hides the sheet.
 */
package com.zalderex.app.composables.views.shared

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowTimeAlertCancelAction(
    private val scope: CoroutineScope,
    private val nav: HFENav
) : () -> Unit {
    override operator fun invoke() {
        scope.launch {
            hideTimeAlertSheet(nav, scope)
        }
    }
}
