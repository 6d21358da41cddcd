package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.model.api.freedompay.FreedomPayCard

/**
 * The card saved on the account.
 */
class StoredPaymentMethodResponse {
    var id: String? = null
    var cardType: String? = null
    var lastFour: String? = null
    var expirationMonth: Int? = null
    var expirationYear: Int? = null

    /**
     * The saved card in the form of a newly added one; none when nothing is saved.
     */
    val asFreedomPayCard: FreedomPayCard?
        get() = lastFour?.let {
            FreedomPayCard().also { card ->
                card.cardType = cardType
                card.lastFour = lastFour
                card.expirationMonth = expirationMonth
                card.expirationYear = expirationYear
            }
        }
}
