package com.zalderex.app.model.api.requestresponse

/**
 * The session with which the card tokenizer accepts a card for this cart.
 */
class PaymentSessionResponse {
    var paymentSessionId: String? = null
}
