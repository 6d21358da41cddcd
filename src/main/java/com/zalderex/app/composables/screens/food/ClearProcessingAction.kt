/*
 * Function object that sets the view model's processing flag to false.
 */
package com.zalderex.app.composables.screens.food

class ClearProcessingAction(private val model: FoodOrderViewModel) : () -> Unit {
    override fun invoke() {
        model.isProcessing.value = false
    }
}
