package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.model.api.DynamicPricingResultPerformance

/**
 * One line to add: a ticket variant (with its performance and, when redeeming, the entitlement)
 * or a menu item with its modifiers.
 */
data class AddToCartRequestItem(
    var productVariantId: String? = null,
    var productId: String? = null,
    var quantity: Int = 1,
    var userAccountEntitlementId: String? = null,
    var performanceId: String? = null,
    var menuItemId: String? = null,
    var vendorLocationId: String? = null,
    var itemModifiers: List<AddToCartRequestItemModifier>? = null
) {
    companion object {
        fun fromDynamicPricingPerformance(performance: DynamicPricingResultPerformance?): String? = performance?.id
    }
}
