package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.model.api.DynamicPricingResultPerformance
import kotlin.jvm.internal.Lambda

class TimeSelectionItemContent(private val items: List<*>, private val data: ProductOrderViewModel, private val onSelect: () -> Unit) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    public override fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        var dirty: Int = `$changed`
        if (`$changed` and 6 == 0) {
            dirty = `$changed` or (if (`$composer`.M(`$this$items`)) 4 else 2)
        }
        if (`$changed` and 48 == 0) {
            dirty = dirty or (if (`$composer`.i(index)) 32 else 16)
        }
        // Skip when the inputs are unchanged and the composer allows skipping
        if (dirty and 147 != 146 || !`$composer`.t()) {
            // Throws ClassCastException if the list holds anything other than performances.
            val performance: DynamicPricingResultPerformance = items.get(index) as DynamicPricingResultPerformance
            `$composer`.N(736676510)
            val selectedPerformance: DynamicPricingResultPerformance? = data.getSelectedPerformance()
            // Compared by id, so a separate instance with the same id still shows as selected.
            val isSelected: Boolean = selectedPerformance?.id == performance.id
            val performanceTime: String? = performance.performanceTime
            // A missing performance time renders as an empty label.
            HFEButton(performanceTime ?: "", null, false, false, null, null, null,
                if (isSelected) HFEButtonStyle.Primary else HFEButtonStyle.Secondary, 0.0f, false, {
                    // The selection is stored before onSelect runs, so the callback sees the new
                    // performance.
                    data.selectedPerformance.value = performance
                    onSelect.invoke()
                }, `$composer`, 0, 0, 894)
            `$composer`.E()
        } else {
            `$composer`.y()
        }
    }
}
