/*
 * Callable that hides the alert by setting the shared state flag to false.
 */
package com.zalderex.app.composables.views.commerce

import androidx.compose.runtime.MutableState

class DismissCartAlert(private val showAlertAndDismiss: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAlertAndDismiss.value = false
    }
}
