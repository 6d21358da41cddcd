package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composable

private class TipSelectionSheetContent(private val model: CheckoutViewModel) {
	@Composable
	fun o_2.Content() {
		// The sheet body delegates to showTipSelectionOther with the same model.
		showTipSelectionOther(model)
	}
}
