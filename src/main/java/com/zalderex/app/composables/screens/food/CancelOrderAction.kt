/*
 * Function object that clears the model's processing flag at once, then starts cancelOrder on the
 * given scope without waiting for it.
 */
package com.zalderex.app.composables.screens.food

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CancelOrderAction(private val model: FoodOrderViewModel, private val scope: CoroutineScope) :
    () -> Unit {
    override fun invoke() {
        model.isProcessing.value = false
        scope.launch {
            model.cancelOrder()
        }
    }
}
