package com.zalderex.app.model.api.freedompay

/**
 * A card the card tokenizer accepted: its token, brand, last digits and expiry.
 */
class FreedomPayCard {
    var token: String? = null
    var cardType: String? = null
    var lastFour: String? = null
    var expirationMonth: Int? = null
    var expirationYear: Int? = null

    val maskedCardNumber: String
        get() = "•••• " + (lastFour ?: "")

    /**
     * "07/26".
     */
    val expirationMonthYear: String
        get() = String.format("%02d/%02d", expirationMonth ?: 0, (expirationYear ?: 0) % 100)
}
