/*
 * Dismiss callback that hides the Google Wallet error dialog by clearing the showError flag it
 * holds.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.runtime.MutableState

private class TicketGoogleWalletDismissAction(
    private val showError: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showError.value = false
    }
}
