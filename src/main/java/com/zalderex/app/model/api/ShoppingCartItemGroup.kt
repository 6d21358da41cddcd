package com.zalderex.app.model.api

/**
 * The cart items of one venue of the cart (or the ticket items).
 */
class ShoppingCartItemGroup {
    var cartVenueId: String? = null
    var items: List<ShoppingCartItem>? = null
}
