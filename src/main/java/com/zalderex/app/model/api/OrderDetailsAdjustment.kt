/*
 * Describes one promotion adjustment on an order and supplies its display name and total price to
 * the summary.
 */
package com.zalderex.app.model.api

import androidx.compose.runtime.Composable
import com.dollywood.parkguide.R
import app.util.compat.CompatUtils

data class OrderDetailsAdjustment(
    override var id: String? = null,
    var promotionId: String? = null,
    var promotionDisplayName: String? = null,
    var quantity: Int,
    var unitPriceAdjustment: Double,
    var unitTaxAdjustment: Double
) : OrderSummaryViewAdjustment {

    @Composable
    override fun adjustmentName(): String {
        // Copied to a local so the null check can smart-cast, which a mutable property does not
        // allow.
        val promotionDisplayName = this.promotionDisplayName
        return if (promotionDisplayName.isNullOrBlank()) {
            CompatUtils.stringResource(R.string.commerce_discount)
        } else {
            promotionDisplayName
        }
    }

    @Composable
    override fun adjustmentTotalPrice(): Double {
        // Quantity times the unit price adjustment, e.g. 2 × 1.5 = 3.0; the unit tax adjustment is
        // not included.
        return quantity * unitPriceAdjustment
    }
}
