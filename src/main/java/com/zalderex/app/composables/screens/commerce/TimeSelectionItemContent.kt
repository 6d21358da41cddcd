/*
 * Draws one performance time button in a lazy list: the item at the index is cast to a
 * performance, styled Primary when its id matches the selected one, else Secondary, and a tap
 * stores it as selected before calling onSelect.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.model.api.DynamicPricingResultPerformance

class TimeSelectionItemContent(private val items: List<*>, private val data: ProductOrderViewModel, private val onSelect: () -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A non-performance item makes the cast throw.
        val performance: DynamicPricingResultPerformance = items.get(index) as DynamicPricingResultPerformance
        val selectedPerformance: DynamicPricingResultPerformance? = data.selectedPerformance.value
        val isSelected: Boolean = selectedPerformance?.id == performance.id
        // A missing time shows as an empty label.
        val performanceTime: String? = performance.performanceTime
        HFEButton(
            text = performanceTime ?: "",
            style = if (isSelected) HFEButtonStyle.Primary else HFEButtonStyle.Secondary,
            onClick = {
                data.selectedPerformance.value = performance
                onSelect.invoke()
            }
        )
    }
}
