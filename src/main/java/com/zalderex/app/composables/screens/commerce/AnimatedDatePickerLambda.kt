package com.zalderex.app.composables.screens.commerce

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.time.ZonedDateTime

internal class AnimatedDatePickerLambda(private val data: ProductOrderViewModel, private val selectedMonth: MutableState<ZonedDateTime>) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reuse the remembered month setter across recompositions
        val onMonthChange: (ZonedDateTime) -> Unit = remember {
            { newMonth: ZonedDateTime ->
                selectedMonth.value = newMonth
            }
        }
        // Picking a date sets it, clears the loaded flag and picks the performance, and a date is
        // enabled only when its pricing lists at least one performance.
        ProductOrderDateSelectionView(data, selectedMonth.value, onMonthChange)
    }
}
