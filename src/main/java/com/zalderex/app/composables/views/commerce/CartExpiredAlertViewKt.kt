/*
 * Shows an OK alert about an expired cart when enabled. The food cart from the composition-local
 * commerce manager keys an effect that calls updateExpiredCart with the session type and two
 * remembered states, and the alert is shown while the expired flag is true.
 */
package com.zalderex.app.composables.views.commerce

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.AlertOK
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.localCommerceManager

@Composable
fun CartExpiredAlertView(enabled: Boolean = true, type: APISessionType) {

    if (enabled) {
        val manager = localCommerceManager.current
        val cartExpired = remember { mutableStateOf(false) }
        val cartState = remember { mutableStateOf(manager.getFoodCart()) }
        val ctx = LocalContext.current

        // The effect restarts whenever getFoodCart() returns a value unequal to the previous key,
        // so each cart change reruns the check.
        LaunchedEffect(manager.getFoodCart()) {
            updateExpiredCart(type, manager, cartState, cartExpired)
        }

        if (cartExpired.value) {
            val title = stringResource(R.string.commerce_cart_expired_title)
            val text = stringResource(R.string.commerce_cart_expired_text)

            // The dismiss handler is remembered with the flag state, so one instance survives
            // recomposition, while the OK handler is rebuilt with the current context each time.
            AlertOK(
                title = title,
                text = text,
                onDismiss = remember { DismissCartAlert(cartExpired) },
                onOk = CloseCartAlert(ctx)
            )
        }
    }
}
