/*
 * A payment method the cart can use, by id and display name.
 */
package com.zalderex.app.model.api.requestresponse

class PaymentMethodResponse {
    var id: String? = null
    var name: String? = null
}
