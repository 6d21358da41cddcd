/*
 * Save action for a custom amount: it copies the parsed value into the model, clears the last
 * order id, then hides the bottom sheet.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.runtime.MutableState
import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope

private class TipSelectionOtherSave(
	private val model: CheckoutViewModel,
	private val nav: HFENav,
	private val scope: CoroutineScope,
	private val valueState: MutableState<Double?>,
) : () -> Unit {
	override fun invoke() {
		// If the typed text did not parse, this stores null.
		model.cartTotal.value = valueState.value
		model.lastOrderId.value = null
		nav.hideBottomSheet(scope, null)
	}
}
