/*
 * Holds Compose state for a restaurant menu screen. loadMenuItems fetches a venue's menu
 * categories, sets the loading and empty flags around the call, and logs an analytics event on
 * success. The cart is read from CommerceManager through derived state, and cartItemCount counts
 * the items for the cart's venue.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.api.Venue
import com.zalderex.app.model.api.VenueMenuItemsResponse
import com.zalderex.app.model.api.cartVenue
import com.zalderex.app.model.api.itemsForCartVenueId
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.FoodOrderSubType
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager

import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RestaurantMenuViewModel @Inject constructor(
    info: Info,
    user: UserManager,
    private val commerce: CommerceManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val categories = mutableStateOf<List<com.zalderex.app.model.api.VenueMenuItemCategory>?>(null)
    val isLoading = mutableStateOf(false)
    val lastUpdated = mutableStateOf(Date())
    val isMenuEmpty = mutableStateOf(false)
    val cart = derivedStateOf { commerce.getFoodCart() }

    /**
     * This is zero when there is no cart, the cart has no venue, or there is no item list for that
     * venue.
     */
    val cartItemCount: Int
        get() = cart.value?.cartVenue?.id?.let { cart.value?.itemsForCartVenueId(it)?.size } ?: 0

    suspend fun loadMenuItems(activity: HFEActivity, venue: Venue) {
        isMenuEmpty.value = false
        // The loading flag is set only on the first load; a reload while categories are already
        // present keeps the old list on screen instead of showing a loader.
        isLoading.value = categories.value == null
        val result = APIClient.Venue.Menu(venue.id).callAsync()
        if (result is ApiResult.ApiSuccess<*, *>) {
            categories.value = (result.value as VenueMenuItemsResponse?)?.categories
            AnalyticsTracker.trackEvent(
                AnalyticsEvent.CommerceRestaurantMenuList(
                    venueId = venue.id,
                    venueName = venue.displayName,
                    categories = categories.value,
                    subtype = if (activity.deliveryLocation) FoodOrderSubType.Delivery
                    else FoodOrderSubType.Pickup
                )
            )
        } else if (result is ApiResult.ApiFailure) {
        }
        // On failure, categories keep their previous value, so a failed reload after a good one
        // does not mark the menu empty. A success whose body is null or has no categories does
        // mark it empty.
        isMenuEmpty.value = (categories.value == null)
        isLoading.value = false
    }
}
