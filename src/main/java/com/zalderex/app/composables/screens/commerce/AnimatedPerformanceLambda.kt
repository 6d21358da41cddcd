package com.zalderex.app.composables.screens.commerce

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class AnimatedPerformanceLambda(private val data: ProductOrderViewModel) : Lambda<Unit>(3), (AnimatedVisibilityScope, Composer, Int) -> Unit {
    public override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        timeSelectionView(data, {
            // Picking a time closes the selector and empties the quantities, so counts from an
            // earlier selection are not carried over.
            data.isPerformanceSelectionOpen.value = false
            data.variantQuantities.clear()
        }, composer, 8)
    }
}
