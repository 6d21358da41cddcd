/*
 * Dismisses the delete-list alert by clearing its shared flag; nothing else changes.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.runtime.MutableState

private class MyListDismissAlertAction(
    private val showDeleteListAlert: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteListAlert.value = false
    }
}
