/*
 * Adds the chosen ticket variants to the ticket-session cart without clearing it first. On success
 * it opens the cart view in a modal and finishes the current activity. Analytics and the cart
 * refresh run before the result is checked, so they also happen on failure. A failure is stored on
 * the model as its error, and the adding flag is reset in finally whatever happens.
 */
package com.zalderex.app.composables.screens.commerce

import android.content.Context
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.model.api.requestresponse.AddToCartRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager

suspend fun addTicketsToCart(
    model: ProductOrderViewModel,
    commerce: CommerceManager,
    context: Context) {

    try {
        val response = APIClient.Cart.Add(
            AddToCartRequest.forTickets(
                ProductOrderViewModel.buildTicketCartItems(model)
            ), APISessionType.Tickets
        ).callAsync()
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.CommerceAddProductsToCart(
                APISessionType.Tickets,
                ProductOrderViewModel.buildAnalyticsProducts(model),
                model.totalPrice
            )
        )
        commerce.updateCart(APISessionType.Tickets)
        if (response is ApiResult.ApiSuccess) {
            ModalActivity.launch(
                context,
                ModalRoutes.CartView.route,
                mapOf(
                    Pair("type", APISessionType.Tickets),
                )
            )
            // Finishing after the launch leaves the cart modal in front. getActivity is nullable,
            // and when it returns null nothing is closed.
            context.getActivity()?.finish()
        }
        else if (response is ApiResult.ApiFailure) {
            model.error = response.failure
        }
    }
    finally {
        model.setAddingToCart(false)
    }
}
