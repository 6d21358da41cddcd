package com.zalderex.app.model.api

/**
 * A line of a cart or an order, as the item rows show it.
 */
interface CartOrOrderRowItem {
    val id: String?
    val productId: String?
    val displayName: String?
    val rowQuantity: Int
    val rowUnitPrice: Double
    val rowItemTotal: Double
    val rowModifiers: List<ShoppingCartItemModifier>
    val validity: String?
}
