package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zalderex.app.model.api.ProductOrEntitlement

// Recomposes the content view in the scope it was first called with
internal class ProductOrderContentRestartLambda(private val scope: ColumnScope, private val product: ProductOrEntitlement, private val data: ProductOrderViewModel) {
    @Composable
    operator fun invoke() {
        with(scope) { ProductOrderContentView(product, data) }
    }
}
