package com.zalderex.app.composables.screens.commerce

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.zalderex.app.extensions.getAsUsDate
import com.zalderex.app.model.api.DynamicPricingResultDate
import java.time.ZonedDateTime
import kotlin.collections.y_2
import kotlin.jvm.internal.Lambda

internal class AnimatedDatePickerLambda(private val data: ProductOrderViewModel, private val selectedMonth: MutableState<ZonedDateTime>) : Lambda<Unit>(3), (AnimatedVisibilityScope, Composer, Int) -> Unit {
    public override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val month: ZonedDateTime = selectedMonth.value
        val selectedDate: ZonedDateTime = data.getSelectedDate()
        composer.N(158656318)
        // Reuse the remembered month setter across recompositions
        var rememberedMonthChange: Any? = composer.f()
        if (rememberedMonthChange == Composer.a_2.a) {
            rememberedMonthChange = { newMonth: ZonedDateTime ->
                selectedMonth.value = newMonth
            }
            composer.F(rememberedMonthChange)
        }
        val onMonthChange: (ZonedDateTime) -> Unit = rememberedMonthChange as (ZonedDateTime) -> Unit
        composer.E()
        calendarView(month, onMonthChange, selectedDate, { date: ZonedDateTime ->
            data.selectedDate.value = date
            // Picking a date always clears the loaded flag, even when the same date is picked
            // again.
            data.isSelectedDateLoaded.value = false
            // If the product always prompts for a performance, the selection stays null so the
            // user must choose. Otherwise the result for the new date's performances is used.
            data.selectedPerformance.value = if (data.hasAlwaysPromptPerformance()) null else y_2.P0(data.getPerformancesForSelectedDate())
        }, { date: ZonedDateTime ->
            val pricingDate: DynamicPricingResultDate? = data.pricingByDate.get(getAsUsDate(date))
            // A date is enabled only if its pricing entry exists and lists at least one
            // performance. A missing entry or a null list counts as zero.
            val size: Int = pricingDate?.performances?.size ?: 0
            size > 0
        }, composer, 568)
    }
}
