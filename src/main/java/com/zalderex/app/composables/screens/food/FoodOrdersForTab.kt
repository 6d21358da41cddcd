/*
 * Builds one tab's food order list by filtering the user's orders with the tab's rule, sorting
 * them by slot start, and reversing the list for Past.
 */
package com.zalderex.app.composables.screens.food

import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.service.UserService

private class FoodOrdersForTab(private val user: UserService, private val tab: FoodOrdersTabs) : () -> List<FoodOrderSummary> {
    override fun invoke(): List<FoodOrderSummary> = user.foodOrders
        .filter { tab.selectFoodOrderForTab(it) }
        .sortedWith(SlotStartComparator())
        .let {
            // Past therefore lists the latest slot first, and orders with no slot move from the
            // end to the top.
            if (tab == FoodOrdersTabs.Past) {
                it.reversed()
            } else {
                it
            }
        }
}
