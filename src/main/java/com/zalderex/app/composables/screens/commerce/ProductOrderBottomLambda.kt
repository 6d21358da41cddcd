package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class ProductOrderBottomLambda(private val data: ProductOrderViewModel) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The bottom view is drawn in the modal screen's column scope.
        with(scope) { ProductOrderBottomView(data) }
    }
}
