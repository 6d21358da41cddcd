/*
 * Text-change callback that writes each new value straight into the model's address1 state.
 */
package com.zalderex.app.composables.screens.commerce

private class CheckoutYourInformationSetAddress1(private val model: CheckoutViewModel) : (String) -> Unit {
	override fun invoke(text: String) {
		model.address1.value = text
	}
}
