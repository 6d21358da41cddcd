/*
 * The two tabs that split the user's food orders into open and past. Each tab supplies its
 * analytics name, title, item view and empty-state strings through exhaustive when branches on
 * this. selectFoodOrderForTab is the filter FoodOrdersForTab uses to build a tab's list. title,
 * emptyTitle and emptyText are composable because they read string resources.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.runtime.Composable
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.tickets.TicketsTab
import com.zalderex.app.model.api.FoodOrderSummary

enum class FoodOrdersTabs: TicketsTab {
    Open, Past;
    /**
     * These are fixed labels sent to analytics and do not depend on the localized tab title.
     */
    override val nameForAnalytics: String
        get() = when (this) {
            Open -> "Open Food Orders"
            Past -> "Past Food Orders"
        }

    /**
     * Carts appear in neither tab, and every non-cart order lands in exactly one tab, depending on
     * whether its status is final.
     */
    fun selectFoodOrderForTab(order: FoodOrderSummary): Boolean {
        return when(this) {
            Open -> !order.isFinalStatus && !order.isCart
            Past -> order.isFinalStatus && !order.isCart
        }
    }

    @Composable
    override fun title(): String {
        return CompatUtils.stringResource(
            when (this) {
                Open -> R.string.food_orders_tab_open
                Past -> R.string.food_orders_tab_past
            }
        )
    }

    @Composable
    fun view(order: FoodOrderSummary) {
        when (this) {
            Open -> FoodOrdersOpenItemView(order)
            Past -> FoodOrdersPastItemView(order)
        }
    }

    @Composable
    fun emptyTitle(): String {
        return CompatUtils.stringResource(
            when (this) {
                Open -> R.string.food_orders_open_empty_title
                Past -> R.string.food_orders_past_empty_title
            }
        )
    }

    @Composable
    fun emptyText(): String {
        return CompatUtils.stringResource(
            when(this) {
                Open -> R.string.food_orders_open_empty_text
                Past -> R.string.food_orders_past_empty_text
            }
        )
    }
}
