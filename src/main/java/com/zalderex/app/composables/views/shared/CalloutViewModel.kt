package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class CalloutViewModel : ViewModel() {
    val expandedState = mutableStateOf(false)
    /**
     * Whether the callout is expanded; callers change it through expandedState.
     */
    fun isExpanded(): Boolean = expandedState.value
}
