/*
 * Replaces the entitlement-session cart with the quantities chosen in a ProductOrderViewModel and,
 * if the add call succeeds, navigates to checkout. The cart is cleared first, then one add request
 * carries every entitlement with a positive quantity. Analytics and a cart refresh run before the
 * result is checked, so they happen whatever the outcome. The model's adding flag is reset in
 * finally, so the UI is released even if a call throws.
 */
package com.zalderex.app.composables.screens.commerce

import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.model.api.requestresponse.AddToCartRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager

suspend fun addEntitlementsToCart(
    model: ProductOrderViewModel,
    commerce: CommerceManager,
    nav: HFENav
)
{
    try {
        // Clearing first leaves the cart holding only this order's entitlements; the result of the
        // clear call is not inspected.
        APIClient.Cart.Clear(APISessionType.Entitlements).callAsync()
        val response = APIClient.Cart.Add(AddToCartRequest.forEntitlementRedemption(
            ProductOrderViewModel.buildEntitlementCartItems(model)
        ), APISessionType.Entitlements
        ).callAsync()
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.CommerceAddProductsToCart(
                APISessionType.Entitlements,
                ProductOrderViewModel.buildAnalyticsProducts(model),
                model.totalPrice
            )
        )
        commerce.updateCart(APISessionType.Entitlements)
        when (response) {
            is ApiResult.ApiSuccess -> {
                nav.navigateToCheckout(APISessionType.Entitlements)
            }
            is ApiResult.ApiFailure -> {
                model.error = response.failure
            }
        }
    }
    finally {
        model.setAddingToCart(false)
    }
}
