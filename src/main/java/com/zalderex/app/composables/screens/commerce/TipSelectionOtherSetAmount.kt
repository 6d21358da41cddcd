package com.zalderex.app.composables.screens.commerce

import androidx.compose.runtime.MutableState

/**
 * Keeps the raw typed text and its parsed Double side by side.
 */
private class TipSelectionOtherSetAmount(
	private val amount: MutableState<String>,
	private val value: MutableState<Double?>,
) : (String) -> Unit {
	override fun invoke(text: String) {
		this.amount.value = text
		// Text that is not a number, such as "1.5x", gives null while the text itself stays.
		this.value.value = text.toDoubleOrNull()
	}
}
