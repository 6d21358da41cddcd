/*
 * One modifier of a menu item line to add; its quantity defaults to one.
 */
package com.zalderex.app.model.api.requestresponse

data class AddToCartRequestItemModifier(
    var modifierId: String? = null,
    var quantity: Int = 1
)
