package com.zalderex.app.composables.views.components.forms

import androidx.compose.runtime.mutableStateMapOf

/**
 * The state of a set of selections, keyed by name.
 */
class SelectionState {
    val selections = mutableStateMapOf<String, Boolean>()

    /**
     * True when there are no selections, because all() on nothing is true.
     */
    fun allSelected(): Boolean {
        return selections.values.all { it }
    }
}
