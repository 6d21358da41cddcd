package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zalderex.app.model.api.ProductOrEntitlement

internal class ProductOrderContentLambda(private val product: ProductOrEntitlement, private val data: ProductOrderViewModel) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The content view is drawn in the modal screen's column scope.
        with(scope) { ProductOrderContentView(product, data) }
    }
}
