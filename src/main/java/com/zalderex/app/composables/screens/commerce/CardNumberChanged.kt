/*
 * Text-change callback that stores the entered card number in the model.
 */
package com.zalderex.app.composables.screens.commerce

internal class CardNumberChanged(
    private val model: AddCardViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        model.cardNumber.value = it
    }
}
