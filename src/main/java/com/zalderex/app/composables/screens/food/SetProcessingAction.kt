/*
 * Function object that sets the view model's processing flag to true.
 */
package com.zalderex.app.composables.screens.food

class SetProcessingAction(private val model: FoodOrderViewModel) : () -> Unit {
    override fun invoke() {
        model.isProcessing.value = true
    }
}
