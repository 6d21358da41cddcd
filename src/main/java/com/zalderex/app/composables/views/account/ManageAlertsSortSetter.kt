/*
 * Adapter that stores each chosen sort order into the shared state, replacing the previous one.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.MutableState

private class ManageAlertsSortSetter(private val sort: MutableState<ManageAlertsSortOrder>) : (ManageAlertsSortOrder) -> Unit {
    override fun invoke(it: ManageAlertsSortOrder) {
        sort.value = it
    }
}
