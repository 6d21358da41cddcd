/*
 * Invoking this object asks the server to clear the food-session cart and suspends until that call
 * completes.
 */
package com.zalderex.app.composables.views.shared

import com.zalderex.app.model.api.requestresponse.ClearCartRequest
import com.zalderex.app.model.api.requestresponse.ClearCartResponse
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APIEndpoint
import com.zalderex.app.service.APISessionType
import kotlinx.coroutines.CoroutineScope

private class ActionLinkClearFoodCartLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The Food session type selects which cart is cleared, and any response from the call is
        // not read.
        val cart: APIEndpoint<ClearCartRequest, ClearCartResponse> = APIClient.Cart.Clear(APISessionType.Food)
        cart.callAsync()
    }
}
