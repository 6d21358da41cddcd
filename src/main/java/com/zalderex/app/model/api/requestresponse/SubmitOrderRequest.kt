/*
 * Submits the cart as an order, with flags for a saved payment method and accepted terms, and an
 * optional total.
 */
package com.zalderex.app.model.api.requestresponse

data class SubmitOrderRequest(
    var savedPaymentMethod: Boolean = false,
    var acceptTerms: Boolean = false,
    var requestTotal: Double? = null
)
