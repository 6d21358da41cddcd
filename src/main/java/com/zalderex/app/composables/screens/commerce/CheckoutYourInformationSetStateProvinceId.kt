/*
 * Text-change callback that writes each new value into the model's stateProvinceId state
 * unchanged.
 */
package com.zalderex.app.composables.screens.commerce

private class CheckoutYourInformationSetStateProvinceId(private val model: CheckoutViewModel) : (String) -> Unit {
	override fun invoke(text: String) {
		model.stateProvinceId.value = text
	}
}
