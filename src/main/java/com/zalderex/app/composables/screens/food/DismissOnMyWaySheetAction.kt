/*
 * Function object that hides the bottom sheet through HFENav, passing null, in a coroutine
 * launched on the given scope.
 */
package com.zalderex.app.composables.screens.food

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DismissOnMyWaySheetAction(private val scope: CoroutineScope, private val nav: HFENav) :
    () -> Unit {
    override fun invoke() {
        scope.launch {
            nav.hideBottomSheet(scope, null)
        }
    }
}
