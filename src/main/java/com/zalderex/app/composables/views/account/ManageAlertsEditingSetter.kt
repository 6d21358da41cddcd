/*
 * Click-handler adapter that writes each received flag into the shared editing state.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.MutableState

private class ManageAlertsEditingSetter(private val isEditing: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isEditing.value = value
    }
}
