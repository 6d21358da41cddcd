/*
 * Builds add-to-cart bodies, and each factory picks the sale flow id. Tickets use the configured
 * ticket flow, and entitlement redemptions use the redemption flow. Menu items leave saleFlowId
 * null.
 */
package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.config.Config

data class AddToCartRequest(
    var items: List<AddToCartRequestItem>,
    var saleFlowId: Int? = null
) {
    companion object {
        fun forTickets(items: List<AddToCartRequestItem>) =
            AddToCartRequest(items, Config.Commerce.commerceSaleFlowId.value)

        fun forEntitlementRedemption(items: List<AddToCartRequestItem>) =
            AddToCartRequest(items, Config.Commerce.commerceEntitlementRedemptionSaleFlowId)

        fun forMenuItem(item: AddToCartRequestItem) = AddToCartRequest(listOf(item))
    }
}
