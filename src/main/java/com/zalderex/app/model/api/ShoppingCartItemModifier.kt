package com.zalderex.app.model.api

/**
 * A modifier chosen for a menu item line (extra cheese ...).
 */
class ShoppingCartItemModifier {
    var modifierId: String? = null
    var modifierName: String? = null
    var quantity: Int = 1
    var unitPrice: Double = 0.0
}
