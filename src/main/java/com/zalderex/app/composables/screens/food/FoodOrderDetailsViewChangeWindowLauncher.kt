/*
 * Suspending helper that has the given food order model reload its order.
 */
package com.zalderex.app.composables.screens.food

internal suspend fun reloadFoodOrder(model: FoodOrderViewModel) {
    model.reloadOrder()
}
