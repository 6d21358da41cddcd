/*
 * Callback that sets the walletAvailable flag from a nullable status code; null or nonzero marks
 * it unavailable.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.runtime.MutableState

private class WalletAvailableCallback(
    private val walletAvailable: MutableState<Boolean>
) : (Int?) -> Unit {
    override fun invoke(result: Int?) {
        // Статус 0 означает, что кошелёк доступен
        walletAvailable.value = result == 0
    }
}
