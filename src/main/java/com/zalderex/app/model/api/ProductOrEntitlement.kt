package com.zalderex.app.model.api

/**
 * What the product order screen sells: a product for sale, or an entitlement product to redeem.
 */
interface ProductOrEntitlement {
    val id: String?
    val productDisplayName: String?
    val basePrice: Double?
    val hasPerformances: Boolean
    val hasVariantSalePromotions: Boolean
}

val ProductOrEntitlement.isEntitlement: Boolean
    get() = this is EntitlementProduct

@JvmName("isEntitlementFn")
fun ProductOrEntitlement.isEntitlement(): Boolean = isEntitlement
