package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private class TipSelectionSheetContent(private val model: CheckoutViewModel) {
	@Composable
	fun ColumnScope.Content() {
		// The sheet body delegates to TipSelectionOtherSheetView with the same model.
		TipSelectionOtherSheetView(model)
	}
}
