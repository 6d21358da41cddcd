/*
 * A callable action that launches the sheet hide in scope, then runs the optional onDismiss
 * callback.
 */
package com.zalderex.app.composables.views.components

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GenericErrorSheetAction(
    val scope: CoroutineScope,
    val onDismiss: (() -> Unit)?,
    val nav: HFENav
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            genericErrorHide(nav, scope)
        }
        // Runs as soon as launch returns, so onDismiss can run before the hide coroutine does; a
        // null callback is skipped.
        onDismiss?.invoke()
    }
}
