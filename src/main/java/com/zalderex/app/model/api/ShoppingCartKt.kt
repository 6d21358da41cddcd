package com.zalderex.app.model.api

/**
 * The venue of a food cart: the first one.
 */
val ShoppingCart.cartVenue: ShoppingCartVenue?
    get() = venues?.firstOrNull()

@JvmName("cartVenueFn")
fun ShoppingCart.getCartVenue(): ShoppingCartVenue? = cartVenue

/**
 * The items of the given venue; null when the cart has no group for it.
 */
fun ShoppingCart.itemsForCartVenueId(venueId: String): List<ShoppingCartItem>? =
    itemGroups?.firstOrNull { it.cartVenueId == venueId }?.items

/**
 * Whether a pickup window is chosen for the food cart.
 */
val ShoppingCart.hasTimeslot: Boolean
    get() = cartVenue?.hasTimeslot == true
