package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class CalloutViewModel : ViewModel() {
    private val expandedState = mutableStateOf(false)
    /**
     * Read-only; expandedState is private, so only this class can change it.
     */
    val isExpanded: Boolean
        get() = expandedState.value
}
