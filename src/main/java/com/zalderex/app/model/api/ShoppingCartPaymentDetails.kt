/*
 * The payment method chosen for the cart, by id and display name.
 */
package com.zalderex.app.model.api

class ShoppingCartPaymentDetails {
    var paymentMethodId: String? = null
    var paymentMethodName: String? = null
}
