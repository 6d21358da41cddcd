/*
 * Click handler that opens the details screen for one food order, looked up by id.
 */
package com.zalderex.app.composables.screens.food

import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.model.api.FoodOrderSummary

private class FoodOrdersOpenItemViewClick(private val nav: HFENav, private val order: FoodOrderSummary): () -> Unit {
    override fun invoke() {
        // A null id still triggers navigation, with an empty string as the id.
        nav.navigateToFoodOrder(order.id ?: "")
    }
}
