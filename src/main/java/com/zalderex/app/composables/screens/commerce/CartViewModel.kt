/*
 * Backs a cart screen for one session type by reading the cached cart from CommerceManager and
 * choosing which of its items to show. It can also refresh that cart or clear it on the server.
 * Failures from clearing go into errorState through the ApiErrorHolder error property, while
 * isLoading and loadFailed are flags the screen observes around each suspend call.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.zalderex.app.composables.views.components.ApiErrorHolder
import com.zalderex.app.model.api.ShoppingCartItem
import com.zalderex.app.model.api.getCartVenue
import com.zalderex.app.model.api.itemsForCartVenueId
import com.zalderex.app.model.api.requestresponse.ClearCartRequest
import com.zalderex.app.model.api.requestresponse.ClearCartResponse
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APIEndpoint
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CartViewModel @Inject constructor(
    info: Info,
    user: UserManager,
    commerce: CommerceManager,
    savedStateHandle: SavedStateHandle
) : ViewModel(), ApiErrorHolder {
    val commerceManager = commerce
    val errorState: MutableState<APIError?> = mutableStateOf(null)

    /**
     * When the "type" argument is absent, the Tickets id is used instead.
     */
    val sessionType = APISessionType.fromId(savedStateHandle.get<String>("type") ?: APISessionType.Tickets.id)

    val isLoading = mutableStateOf(false)
    val loadFailed = mutableStateOf(false)

    /**
     * Reads and writes go through errorState, so an error set through the ApiErrorHolder interface
     * is observable by Compose.
     */
    override var error: APIError?
        get() = errorState.value
        set(value) {
            errorState.value = value
        }

    suspend fun clearOrder() {
        isLoading.value = true
        val api: APIEndpoint<ClearCartRequest, ClearCartResponse> = APIClient.Cart.Clear(ClearCartRequest(clearAll = true), sessionType)
        val res = api.callAsync()
        // On success the cart is fetched again so the manager's cached copy reflects the cleared
        // server cart.
        when (res) {
            is ApiResult.ApiSuccess -> commerceManager.updateCart(sessionType)
            is ApiResult.ApiFailure -> error = res.failure
        }
        isLoading.value = false
    }

    /**
     * Food returns only the items for the cart's venue, using "" when that venue has no id.
     * Tickets returns all flatItems. Any other case, including no cart or no venue, gives an empty
     * list.
     */
    fun getCartItems(): List<ShoppingCartItem> =
        commerceManager.getCart(sessionType)?.let { cart ->
            val venue = cart.getCartVenue()
            // If food FC, get the items for the current vendor.
            if (sessionType == APISessionType.Food && venue != null) {
                cart.itemsForCartVenueId(venue.id ?: "")
            } else if (sessionType == APISessionType.Tickets) {
                cart.flatItems
            } else emptyList()
        } ?: emptyList()


    suspend fun reloadCart() {
        loadFailed.value = false
        // The spinner shows only when nothing is cached, so a refresh keeps the existing items on
        // screen.
        isLoading.value = commerceManager.getCart(sessionType) == null
        val success = commerceManager.updateCart(sessionType)
        // The event fires whenever a cart is cached after the update, even if the update failed.
        commerceManager.getCart(sessionType)?.let {
            AnalyticsTracker.trackEvent(AnalyticsEvent.CommerceViewCart(it, sessionType))
        }
        if (!success) loadFailed.value = true
        isLoading.value = false
    }
}
