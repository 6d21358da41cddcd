package com.zalderex.app.model.api

/**
 * An option of a menu item (a side, a topping), with its price and how many come by default.
 */
class VenueMenuItemModifier {
    var id: String? = null
    var displayName: String? = null
    var unitPrice: Double = 0.0
    var defaultQuantity: Int = 0
}
