/*
 * Submits an order paid with a saved card, by its id, its security code and a total.
 */
package com.zalderex.app.model.api.requestresponse

data class SubmitSavedPaymentOrderRequest(
    var savedPaymentId: String,
    var securityCode: String?,
    var requestTotal: Double?
)
