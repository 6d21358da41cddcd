/*
 * Text-change callback that writes each new value into the model's countryId state unchanged.
 */
package com.zalderex.app.composables.screens.commerce

private class CheckoutYourInformationSetCountryId(private val model: CheckoutViewModel) : (String) -> Unit {
	override fun invoke(text: String) {
		model.countryId.value = text
	}
}
