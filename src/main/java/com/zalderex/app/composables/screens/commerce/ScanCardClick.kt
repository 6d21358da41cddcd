/*
 * Click handler that opens the card scanner. The launcher takes no input, so it is given null.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.activity.compose.ManagedActivityResultLauncher
import io.card.payment.CreditCard

internal class ScanCardClick(
    private val scanLauncher: ManagedActivityResultLauncher<Void?, CreditCard>,
) : () -> Unit {
    override fun invoke() {
        scanLauncher.launch(null)
    }
}
