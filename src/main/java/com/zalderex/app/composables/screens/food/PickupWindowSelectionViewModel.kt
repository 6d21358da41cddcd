/*
 * Holds the state of a pickup-window screen and makes the API calls that load a venue's time slots
 * for today, choose one for the cart, or move an existing order to another slot. Compose reads the
 * mutable states for loading, failure, the slot list and the selection, and loadTimeSlots fills
 * them in. Every failed call stores its error in error. If changeModally came in through the saved
 * state, a successful change finishes the host activity with a true "changePickupResult".
 * Otherwise, choosing a slot moves on to the restaurant menu.
 */
package com.zalderex.app.composables.screens.food

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.views.components.ApiErrorHolder
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.replaceArgs
import com.zalderex.app.extensions.setBoolResultAndFinish
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.api.DeliveryLocation
import com.zalderex.app.model.api.TimeSlot
import com.zalderex.app.model.api.Venue
import com.zalderex.app.model.api.requestresponse.OrderUpdateTimeSlotRequest
import com.zalderex.app.model.api.requestresponse.SelectVenueTimeSlotRequest
import com.zalderex.app.service.APIClient.Cart.SelectVenueTimeSlot
import com.zalderex.app.service.APIClient.Order.UpdateTimeSlot
import com.zalderex.app.service.APIClient.Order.UpdateTimeSlotLoggedIn
import com.zalderex.app.service.APIClient.Venue.TodayTimeSlot
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APIErrorSystem
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import com.zalderex.app.utils.Errors.API.UnableToUpdateCart
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PickupWindowSelectionViewModel @Inject constructor(
    info: Info,
    val userManager: UserManager,
    val commerceManager: CommerceManager,
    savedStateHandle: SavedStateHandle
): ViewModel(), ApiErrorHolder {
    /**
     * Read once from the navigation arguments. A missing key counts as false, which gives the
     * in-flow behaviour rather than the modal one.
     */
    val changeModally = savedStateHandle.get<Boolean>("changeModally") ?: false

    private val errorState = mutableStateOf<APIError?>(null)
    /**
     * Backed by Compose state, so setting a value recomposes anything that reads it. Null means
     * there is no error to show.
     */
    override var error: APIError?
        get() = errorState.value
        set(value) {
            errorState.value = value
        }
    
    val isLoadingTimeSlots = mutableStateOf(false)
    val loadFailed = mutableStateOf(false)
    val selectedDate = mutableStateOf(Date())
    val timeSlots = mutableStateOf<List<TimeSlot>?>(null)
    
    val selectedTimeSlot = mutableStateOf<TimeSlot?>(null)
    val submitting = mutableStateOf(false)

    val slotLimit = 8
    
    var showAll by mutableStateOf(false)

    val isSubmitting: Boolean
        get() = submitting.value
        
    suspend fun changeTimeSlot(context: Context, activity: HFEActivity, venue: Venue, orderId: String, timeSlot: TimeSlot) {
        // Finding the order among the guest orders decides which endpoint is used and whether
        // guest token fields are sent.
        val existing = userManager.guestFoodOrders.firstOrNull { it.id == orderId }

        // Guest orders are changed with their order token, all others through the signed-in endpoint
        val result = if (existing == null) {
            var request = OrderUpdateTimeSlotRequest(venueId = venue.id, timeSlotId = timeSlot.id)
            UpdateTimeSlotLoggedIn(orderId, request).callAsync()
        } else if (existing.submitOrderResponse != null) {
            // This line reads the property again with an elvis operator. If the response is null
            // at this point, the method returns without sending a request or tracking anything.
            val res = existing.submitOrderResponse ?: return
            
            var request = OrderUpdateTimeSlotRequest(res.tokenId, res.tokenValue, res.phoneNumber, venue.id, timeSlot.id)
            UpdateTimeSlot(request).callAsync()
        }
        else return
        
        // The event is sent before the result is checked, so it is tracked on failure too. The
        // status name comes from foodOrders, and an empty string is used when the order is not
        // found there.
        AnalyticsTracker.trackEvent(AnalyticsEvent.ChangedOrderTimeslot(activity, venue, userManager.foodOrders.firstOrNull { it.id == orderId }?.fullStatus?.getNameWithContext(context) ?: ""))

        when (result) {
            is ApiResult.ApiSuccess -> {
                // Only the modal mode closes the screen. In the in-flow mode, a success leaves the
                // screen open.
                if (changeModally) {
                    context.getActivity()?.setBoolResultAndFinish("changePickupResult", true)
                }
            }

            is ApiResult.ApiFailure -> error = result.failure
        }
    }

    suspend fun loadTimeSlots(venue: Venue) {
        loadFailed.value = false
        // The spinner shows only on the first load. For example, when a list is already shown,
        // this sets false and the old slots stay visible during the refresh.
        isLoadingTimeSlots.value = timeSlots.value == null
        val result = TodayTimeSlot(venue.id).callAsync()
        isLoadingTimeSlots.value = false
        if (result is ApiResult.ApiSuccess) {
            val slots = result.value
            // Drop the selection when it is no longer among the available slots
            if (slots?.firstOrNull { it.isAvailable && it.id == selectedTimeSlot.value?.id } == null) {
                selectedTimeSlot.value = null
            }
            this.timeSlots.value = slots
        } else if (result is ApiResult.ApiFailure) {
            // A failure is flagged only when nothing has loaded yet. A failed refresh keeps the
            // earlier list and does not set error.
            loadFailed.value = timeSlots.value == null
        }
    }

    suspend fun selectTimeslot(context: Context, nav: HFENav, activity: HFEActivity, venue: Venue, timeSlot: TimeSlot, location: DeliveryLocation?) {
        // The steps run in order: select the slot on the server, refresh the food cart, then
        // leave. A failure at any step stops with error set.
        val result = SelectVenueTimeSlot(SelectVenueTimeSlotRequest(venue.id, timeSlot.id, location?.id, location?.name)).callAsync()
        if (result is ApiResult.ApiFailure) {
            error = result.failure
            return
        }
        val result2 = commerceManager.updateCart(APISessionType.Food)
        // If the cart refresh returns false, a generic UnableToUpdateCart error replaces any
        // detail from the server.
        if (!result2) {
            error = APIErrorSystem(UnableToUpdateCart)
            return
        }
        
        if (changeModally) {
            context.getActivity()?.setBoolResultAndFinish("changePickupResult", true)
            AnalyticsTracker.trackEvent(AnalyticsEvent.ChangedCartTimeslot(activity, venue))
        } else {
            // The menu route's placeholders are filled with the activity id as restaurantId and
            // with the venue id.
            nav.navigateToRoute(ModalRoutes.FoodRestaurantMenu.route.replaceArgs(mapOf("restaurantId" to activity.id, "venueId" to venue.id)))
            AnalyticsTracker.trackEvent(AnalyticsEvent.PickedCartTimeslot(activity, venue))
        }
    }
}
