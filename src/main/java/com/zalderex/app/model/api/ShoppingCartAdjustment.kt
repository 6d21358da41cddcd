/*
 * A cart adjustment such as a promotion supplies its label and total to the order summary view.
 */
package com.zalderex.app.model.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R

data class ShoppingCartAdjustment(
    override var id: String? = null,
    var cartItemTypeId: Int,
    var cartItemTypeName: String? = null,
    var adjustmentPromotionId: String? = null,
    var displayName: String? = null,
    var quantity: Int,
    var unitPriceAdjustment: Double,
    var unitTaxAdjustment: Double
): OrderSummaryViewAdjustment {
    @Composable
    override fun adjustmentName(): String {
        val name = displayName
        // A null or blank display name falls back to the generic discount label.
        return if (name.isNullOrBlank())
            stringResource(R.string.commerce_discount)
        else
            name
    }

    /**
     * The unit tax adjustment is not included. For example, quantity 2 with a unit adjustment of
     * -1.5 gives -3.0.
     */
    @Composable
    override fun adjustmentTotalPrice(): Double =
        quantity * unitPriceAdjustment
}
