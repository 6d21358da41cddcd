/*
 * Purchase button handler that launches a coroutine on the given scope. The coroutine marks the
 * terms accepted and then calls model.purchase with the context.
 */
package com.zalderex.app.composables.screens.commerce

import android.content.Context
import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CheckoutPurchaseClick(
    private val scope: CoroutineScope,
    private val model: CheckoutViewModel,
    private val nav: HFENav,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // This is set before purchase, so the flag is already true when purchase runs.
            model.isTermsAccepted.value = true
            model.purchase(context)
        }
    }
}
