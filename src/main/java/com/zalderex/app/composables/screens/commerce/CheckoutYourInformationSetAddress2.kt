/*
 * Text-change callback that writes each new value straight into the model's address2 state.
 */
package com.zalderex.app.composables.screens.commerce

private class CheckoutYourInformationSetAddress2(private val model: CheckoutViewModel) : (String) -> Unit {
	override fun invoke(text: String) {
		model.address2.value = text
	}
}
