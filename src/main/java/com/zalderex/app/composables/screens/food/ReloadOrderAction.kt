/*
 * Function object that starts the view model's reloadOrder in a coroutine on the given scope and
 * returns without waiting.
 */
package com.zalderex.app.composables.screens.food

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReloadOrderAction(
    private val scope: CoroutineScope,
    private val model: FoodOrderViewModel
) :
    () -> Unit {
    override fun invoke() {
        scope.launch {
            model.reloadOrder()
        }
    }
}
