/*
 * Turns a placed order's tickets into Ticket objects stored ahead of earlier guest tickets, and
 * fetches the logged-in account's tickets. The account fetch sets UserManager.isPremium to true
 * before the request and back to false after it, stores a successful list in accountTickets, and
 * returns failures as ApiResult values, while the guest path throws APIErrorBackend.
 */
package com.zalderex.app.service

import com.dollywood.parkguide.R
import com.zalderex.app.extensions.getLocalized
import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.requestresponse.AccountTicketRequest
import com.zalderex.app.utils.Errors
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/* Helper functions for updating either the user account tickets or guest tickets. */
internal fun UserManager.addOrderTickets(orderDetails: OrderDetails) {
    // A missing ticket list and an empty one raise the same localized error.
    val orderedTickets = orderDetails.tickets ?: throw APIErrorBackend(R.string.commerce_checkout_guest_fetch_tickets_error.getLocalized())
    val localizedTickets = orderedTickets.map { it.toTicket(orderDetails) }.toMutableList()
    if (localizedTickets.isEmpty()) throw  APIErrorBackend(R.string.commerce_checkout_guest_fetch_tickets_error.getLocalized())
    // New tickets come first, so new [A, B] plus stored [C] gives [A, B, C].
    localizedTickets += UserManager.guestTickets
    UserManager.guestTickets = localizedTickets
}

/** Asynchronously update the logged-in user's tickets. Does nothing if not logged-in. */
internal suspend fun UserManager.updateTickets(openOnly: Boolean): ApiResult<List<Ticket>, APIError> {
    // accountTickets is left unchanged when not logged in.
    if (!isEligible) return ApiResult.ApiSuccess(emptyList())
    UserManager.isPremium = true
    // Suspends until the callback fires and resumes with its result.
    val result = suspendCancellableCoroutine { continuation ->
        APIClient.Account.Tickets(request = AccountTicketRequest(openOnly = openOnly))
            .call { result -> continuation.resume(result) }
    }
    UserManager.isPremium = false
    return when (result) {
        is ApiResult.ApiFailure -> ApiResult.ApiFailure(result.failure)
        is ApiResult.ApiSuccess -> {
            // A null payload becomes a failure, and accountTickets is not updated.
            val tickets = result.value ?: return ApiResult.ApiFailure(APIErrorSystem(Errors.API.UnexpectedResponse))
            UserManager.accountTickets = tickets
            ApiResult.ApiSuccess(tickets)
        }
    }
}
