/*
 * The shipping address held on the cart, with the same fields as the primary address.
 */
package com.zalderex.app.model.api

class ShoppingCartShippingAddress {
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var stateProvinceId: Int? = null
    var zipCode: String? = null
    var countryId: Int? = null
}
