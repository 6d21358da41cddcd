/*
 * Flips whether performance selection is open; calling it twice restores the starting state.
 */
package com.zalderex.app.composables.screens.commerce

import kotlin.jvm.internal.Lambda

internal class TogglePerformanceSelectionLambda(private val data: ProductOrderViewModel) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() {
        data.isPerformanceSelectionOpen.value = !data.isPerformanceSelectionOpen.value
    }
}
