/*
 * Adapts a placed order's line to the row interface by forwarding its fields; validity is the
 * performance date in short month-day-year form, or null when there is none.
 */
package com.zalderex.app.model.api

import com.fasterxml.jackson.annotation.JsonIgnore
import com.zalderex.app.extensions.hfeShortMonthDayYear
import java.time.ZonedDateTime

/**
 * One line of a placed order.
 */
class OrderDetailsItem : CartOrOrderRowItem {
    override var id: String? = null
    override var productId: String? = null
    var productDisplayName: String? = null
    /**
     * quantity, unitPrice and itemTotal default to zero when the response omits them.
     */
    var quantity: Int = 0
    var unitPrice: Double = 0.0
    /**
     * The total is stored as received and is not recomputed from quantity times unitPrice.
     */
    var itemTotal: Double = 0.0
    var productImages: List<ShoppingCartItemImage>? = null
    var modifiers: List<ShoppingCartItemModifier>? = null
    var performanceDate: ZonedDateTime? = null

    override val displayName: String? get() = productDisplayName
    override val rowQuantity: Int get() = quantity
    override val rowUnitPrice: Double get() = unitPrice
    override val rowItemTotal: Double get() = itemTotal
    // Read from modifiers; not written, so a stored line reads back unchanged.
    @get:JsonIgnore
    override val rowModifiers: List<ShoppingCartItemModifier> get() = modifiers.orEmpty()
    override val validity: String? get() = performanceDate?.hfeShortMonthDayYear
}
