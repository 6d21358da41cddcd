/*
 * Text-change callback that writes each new value into the model's city state.
 */
package com.zalderex.app.composables.screens.commerce

private class CheckoutYourInformationSetCity(private val model: CheckoutViewModel) : (String) -> Unit {
	override fun invoke(text: String) {
		model.city.value = text
	}
}
