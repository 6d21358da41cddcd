package com.zalderex.app.model.api

/**
 * An image of a product; the lowest priority comes first.
 */
class ShoppingCartItemImage {
    var imageUrl: String? = null
    var priority: Int = 0
}
