/*
 * Copies a scanned card into the model, and a null result changes nothing. A missing number or
 * name is written as an empty string, which replaces any text the user typed. The expiry is kept
 * unless both its parts were read.
 */
package com.zalderex.app.composables.screens.commerce

import io.card.payment.CreditCard

internal class ScanResultHandler(
    private val model: AddCardViewModel,
) : (CreditCard?) -> Unit {
    override fun invoke(card: CreditCard?) {
        if (card != null) {
            model.cardNumber.value =
                card.cardNumber ?: ""
            model.nameOnCard.value =
                card.cardholderName ?: ""

            val month =
                card.expiryMonth
            val year = card.expiryYear
            // Zero means no expiry was read; month 4 and year 2030 give "4/30", as the field's MM/YY.
            if (month != 0 && year != 0) {
                model.expiryDate.value =
                    "$month/${year % 100}"
            }
        }
    }
}
