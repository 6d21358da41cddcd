package com.zalderex.app.model.api

import com.zalderex.app.service.Info

/**
 * A dish that can be ordered from a restaurant, with its options.
 */
data class VenueMenuItem(
    var id: String = "",
    var displayName: String? = null,
    var unitPrice: Double = 0.0,
    var basePrice: Double = 0.0,
    var description: String? = null,
    var productId: String? = null,
    var imageUrl: String? = null,
    var minQuantity: Int = 1,
    var maxQuantity: Int = 99,
    var modifierGroups: List<VenueMenuItemModifierGroup>? = null,
) {
    val hasModifiers: Boolean
        get() = !modifierGroups.isNullOrEmpty()

    /**
     * The content API's picture of the same dish when it has one, else the commerce image.
     */
    fun getMenuImageUrl(info: Info): String? =
        info.offlineMenuItems?.firstOrNull { productId != null && it.itemCommerceProduct == productId }?.image ?: imageUrl
}
