/*
 * The delivery method chosen for the cart, by id and display name.
 */
package com.zalderex.app.model.api

class ShoppingCartDeliveryDetails {
    var deliveryMethodId: String? = null
    var deliveryMethodName: String? = null
}
