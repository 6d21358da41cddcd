/*
 * Adapts a redeemable product to the Entitlement interface by rolling up its entitlements.
 * Quantities are summed, and status, availability and action-required come from checks across the
 * whole list. With an empty list, quantities are 0, status is Unknown, availability is false and
 * the sort key is null.
 */
package com.zalderex.app.model.api

import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.EntitlementStatus

/**
 * A product the account may redeem (a meal plan, a pass perk ...), with the entitlements that can
 * be used for it.
 */
class EntitlementProduct : ProductOrEntitlement, Entitlement {
    override var id: String? = null
    var productId: String? = null
    var productVariantId: String? = null
    override var productDisplayName: String? = null
    var productShortDescription: String? = null
    override var basePrice: Double? = null
    override var hasPerformances: Boolean = false
    var entitlements: List<EntitlementProductEntitlement> = emptyList()
    var validityStartDate: String? = null
    var validityEndDate: String? = null

    override val hasVariantSalePromotions: Boolean get() = false

    /**
     * For example, 2 of 5 and 1 of 3 remaining give remainingQuantity 3 and totalQuantity 8.
     */
    val remainingQuantity: Int get() = entitlements.sumOf { it.remainingQuantity }
    val totalQuantity: Int get() = entitlements.sumOf { it.totalQuantity }
    /**
     * Only an unavailable entitlement that also carries a message counts as needing action.
     */
    val actionRequired: Boolean get() = entitlements.any { !it.available && it.notAvailableMessage != null }

    override val entitlementId: String? get() = id
    override val entitlementTitle: String? get() = productDisplayName
    override val entitlementSubtitle: String? get() = productShortDescription
    /**
     * A single date is shown on its own, both dates give "start - end", and neither gives null.
     */
    override val entitlementValidity: String?
        get() = listOfNotNull(validityStartDate, validityEndDate).takeIf { it.isNotEmpty() }?.joinToString(" - ")
    /**
     * The checks run in priority order, so one Active entitlement makes the product Current even
     * when others are Upcoming or Unavailable.
     */
    override val entitlementStatus: EntitlementStatus
        get() = when {
            entitlements.any { it.status == EntitlementProductStatus.Active } -> EntitlementStatus.Current
            entitlements.any { it.status == EntitlementProductStatus.Upcoming } -> EntitlementStatus.Upcoming
            entitlements.any { it.status == EntitlementProductStatus.Unavailable } -> EntitlementStatus.Unavailable
            else -> EntitlementStatus.Unknown
        }
    override val entitlementAvailable: Boolean get() = entitlements.any { it.available }
    override val entitlementActionRequired: Boolean get() = actionRequired
    /**
     * Only the first entitlement supplies the sort key.
     */
    override val entitlementSortKey: String? get() = entitlements.firstOrNull()?.sortKey
}
