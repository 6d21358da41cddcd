/*
 * A callable action that only launches the sheet hide in scope, with no callback to run.
 */
package com.zalderex.app.composables.views.components

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetAlertSheetHideAction(
    val scope: CoroutineScope,
    val nav: HFENav
) : () -> Unit {
    override fun invoke() {
        // Fire and forget: invoke returns before the hide coroutine runs.
        scope.launch {
            setAlertHideSecond(nav, scope)
        }
    }
}
