/*
 * Each call creates a new mutable tab-selection state that starts on the Open tab.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FoodOrdersViewSelectedTab : () -> MutableState<FoodOrdersTabs> {
    override fun invoke(): MutableState<FoodOrdersTabs> = mutableStateOf(FoodOrdersTabs.Open)
}
