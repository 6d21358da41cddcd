/*
 * Text-change callback that writes each new value into the model's zipCode state unchanged.
 */
package com.zalderex.app.composables.screens.commerce

private class CheckoutYourInformationSetZipCode(private val model: CheckoutViewModel) : (String) -> Unit {
	override fun invoke(text: String) {
		model.zipCode.value = text
	}
}
