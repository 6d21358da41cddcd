/*
 * Shows the performance time selection view and passes it a callback that closes the selection and
 * empties the variant quantities.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal class AnimatedPerformanceLambda(private val data: ProductOrderViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        ProductOrderTimeSelectionView(data) {
            data.isPerformanceSelectionOpen.value = false
            data.variantQuantities.clear()
        }
    }
}
