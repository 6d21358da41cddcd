package com.zalderex.app.model.api.freedompay

/**
 * A card as typed or scanned, sent to the card tokenizer.
 */
data class FreedomPayAddCard(
    var cardNumber: String,
    var billingAddress: FreedomPayCardBillingAddress? = null,
    var nameOnCard: String? = null,
    var expirationYear: Int = 0,
    var expirationMonth: Int = 0,
    var securityCode: String? = null
)
