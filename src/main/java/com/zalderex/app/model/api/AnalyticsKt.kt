/*
 * Every public builder goes through itemBundle, which always writes id and name and adds price,
 * quantity and variant only when they are given. List builders put an array of item bundles under
 * ITEMS. Detail and cart builders also add a USD currency and a value. Menu items use their
 * productId and fall back to their own id. The bundles are returned to the caller, which sends the
 * event.
 */
package com.zalderex.app.model.api

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.FoodOrderSubType

/*
 * Ecommerce bundles for Firebase Analytics (view_item_list, view_item, add_to_cart ...): item
 * bundles under "items", with the currency and value of the event.
 */

private fun itemBundle(id: String?, name: String?, price: Double?, quantity: Int? = null, variant: String? = null) = Bundle().apply {
    // A null id or name is written as an empty string, while a null price, quantity or variant
    // leaves its key out rather than writing zero.
    putString(FirebaseAnalytics.Param.ITEM_ID, id ?: "")
    putString(FirebaseAnalytics.Param.ITEM_NAME, name ?: "")
    price?.let { putDouble(FirebaseAnalytics.Param.PRICE, it) }
    // The Int quantity is widened to Long before it is stored.
    quantity?.let { putLong(FirebaseAnalytics.Param.QUANTITY, it.toLong()) }
    variant?.let { putString(FirebaseAnalytics.Param.ITEM_VARIANT, it) }
}

/**
 * A variant of a product put in the cart.
 */
fun analyticsProduct(variant: ProductOrPerformanceVariant, product: ProductOrEntitlement, quantity: Int): Bundle =
    itemBundle(product.id, product.productDisplayName, variant.actualPrice, quantity, variant.name)

/**
 * A list of products; a missing list gives an empty item list.
 */
fun analyticsProductList(products: List<Product>?): Bundle = Bundle().apply {
    // Product lists carry the base price only, with no quantity or variant; a null list still
    // writes ITEMS, as an empty array.
    putParcelableArray(FirebaseAnalytics.Param.ITEMS, products.orEmpty().map { itemBundle(it.id, it.productDisplayName, it.basePrice) }.toTypedArray())
}

/**
 * A restaurant's menu, category by category.
 */
fun analyticsProductList(categories: List<VenueMenuItemCategory>, venueId: String?, venueName: String?, subtype: FoodOrderSubType): Bundle =
    analyticsProductListForItems(categories.flatMap { it.items.orEmpty() }, venueId, venueName, subtype)

/**
 * Puts all items in one ITEMS array, with the venue as the list id and name; subtype is a custom
 * key taken from the order subtype's analyticsName.
 */
fun analyticsProductListForItems(items: List<VenueMenuItem>, venueId: String?, venueName: String?, subtype: FoodOrderSubType): Bundle = Bundle().apply {
    putString(FirebaseAnalytics.Param.ITEM_LIST_ID, venueId ?: "")
    putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, venueName ?: "")
    putString("subtype", subtype.analyticsName)
    // Falls back to the menu item's own id when productId is null.
    putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.map { itemBundle(it.productId ?: it.id, it.displayName, it.unitPrice) }.toTypedArray())
}

fun analyticsProductDetails(product: ProductOrEntitlement): Bundle = Bundle().apply {
    // Currency is fixed to USD, and VALUE is left out when basePrice is null.
    putString(FirebaseAnalytics.Param.CURRENCY, "USD")
    product.basePrice?.let { putDouble(FirebaseAnalytics.Param.VALUE, it) }
    putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundle(product.id, product.productDisplayName, product.basePrice)))
}

fun VenueMenuItem.analyticsProduct(quantity: Int): Bundle =
    itemBundle(productId ?: id, displayName, unitPrice, quantity)

fun VenueMenuItem.analyticsProductDetails(): Bundle = Bundle().apply {
    putString(FirebaseAnalytics.Param.CURRENCY, "USD")
    // unitPrice is written directly, so VALUE is always present here, unlike in the product
    // version.
    putDouble(FirebaseAnalytics.Param.VALUE, unitPrice)
    putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundle(productId ?: id, displayName, unitPrice)))
}

/**
 * The cart's items and total; null for an empty cart.
 */
fun ShoppingCart.analyticsCart(paymentType: String? = null, type: APISessionType): Bundle? {
    val items = flatItems
    if (items.isEmpty()) return null
    return Bundle().apply {
        putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        // VALUE falls back to 0.0 when the cart has no totals, and PAYMENT_TYPE is added only when
        // one is passed.
        putDouble(FirebaseAnalytics.Param.VALUE, cartTotals?.cartTotal ?: 0.0)
        putString("type", type.analyticsName)
        paymentType?.let { putString(FirebaseAnalytics.Param.PAYMENT_TYPE, it) }
        // Each flat cart line becomes one item with its quantity and variant name; for example,
        // two child tickets at 79.0 give quantity 2 and price 79.0.
        putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.map { itemBundle(it.productId, it.productDisplayName, it.unitPrice, it.quantity, it.productVariantName) }.toTypedArray())
    }
}
