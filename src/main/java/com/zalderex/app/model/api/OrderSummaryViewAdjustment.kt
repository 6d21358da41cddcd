package com.zalderex.app.model.api

import androidx.compose.runtime.Composable

/**
 * A discount line of a cart or an order, as the order summary shows it.
 */
interface OrderSummaryViewAdjustment {
    val id: String?

    @Composable
    fun adjustmentName(): String

    @Composable
    fun adjustmentTotalPrice(): Double
}
