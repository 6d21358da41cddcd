/*
 * Text-field callback that writes each new value into the model's phoneNumber state.
 */
package com.zalderex.app.composables.screens.commerce

internal class CheckoutPhoneNumberChange(
    private val model: CheckoutViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        model.phoneNumber.value = it
    }
}
