/*
 * Composable slot that renders the food order details content view for its view model. It ignores
 * the ColumnScope it receives.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

public class ModalFlowContentSlot(
    private val model: FoodOrderViewModel
) {
    @Composable
    public operator fun invoke(modalScope: ColumnScope) {
        FoodOrderDetailsContentView(model)
    }
}
