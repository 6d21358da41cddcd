package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Recomposes the bottom view in the scope it was first called with
internal class ProductOrderBottomRestartLambda(private val scope: ColumnScope, private val data: ProductOrderViewModel) {
    @Composable
    operator fun invoke() {
        with(scope) { ProductOrderBottomView(data) }
    }
}
