package com.zalderex.app.service

import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.OrderSummary
import com.zalderex.app.utils.Errors

/* Internal editor for Food Orders. */

internal fun UserManager.addOrderDetails(orderDetails: OrderDetails) {
    // The new order goes in front of the stored guest orders.
    val guestFoodOrders = listOf(orderDetails) + UserManager.guestFoodOrders
    // The whole list is assigned back, so the stored value is replaced rather than changed in
    // place.
    UserManager.guestFoodOrders = guestFoodOrders
}

/** Update only the user's food orders. Ticket Orders are unaffected. Returns the full short-form order history. Throws if not logged-in. */
suspend fun UserManager.updateAccountFoodOrders(): List<OrderSummary> {
    // Checked before the loading flag is raised, so a logged-out call never sets it.
    if (!isEligible) throw Errors.API.NotLoggedIn
    UserManager.isExpired = true
    val result = AccountHistoryEndpoint().callAsync()
    UserManager.isExpired = false
    return when (result) {
        is ApiResult.ApiFailure -> throw result.failure
        is ApiResult.ApiSuccess -> {
            // A success with no body counts as an unexpected response, not an empty history.
            val orderHistory = result.value ?: throw Errors.API.UnexpectedResponse
            // Only food orders are cached, but the caller still gets the full history, ticket
            // orders included.
            UserManager.accountFoodOrders = orderHistory.filter { orderInfo -> orderInfo.isFoodOrder }
            orderHistory
        }
    }
}


/** Update a single guest food order. Returns null on failure. Do not call if not a food order. */
internal suspend fun UserManager.updateGuestFoodOrder(details: OrderDetails): OrderDetails? {
    val response = details.submitOrderResponse
    // Without a submit response carrying an external request, the order cannot be fetched, so this
    // returns null.
    val fetchEndpoint = response?.asExternalOrderRequest ?: return null
    // Fetch the order from its ExternalOrderRequest.
    val result = APIClient.Order.External(sessionType = APISessionType.Food, request = fetchEndpoint).callAsync()
    return when(result) {
        is ApiResult.ApiSuccess -> {
            // Keep the original submit response on the refreshed order.
            val index = UserManager.guestFoodOrders.indexOfFirst { it.id == details.id }
            // Copying the submit response onto the fetched order keeps it refreshable by a later
            // call.
            val newDetail = result.value?.apply { submitOrderResponse = response }
            if (newDetail != null) {
                // The refreshed order replaces the stored one with the same id, keeping its
                // position in the list.
                val guestFoodOrders = UserManager.guestFoodOrders.toMutableList()
                guestFoodOrders[index] = newDetail
                // re-assign to store the new changes.
                UserManager.guestFoodOrders = guestFoodOrders
                newDetail
            } else details
        }
        is ApiResult.ApiFailure -> null // Fail silently.
    }
}
