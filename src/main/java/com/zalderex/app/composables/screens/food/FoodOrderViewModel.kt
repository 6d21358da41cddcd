/*
 * A Hilt view model for one food order screen. It finds the summary whose id matches the saved
 * "orderId", loads its full details and exposes Compose state for loading, load failure, API
 * errors and a walking ETA. At construction it collects the device location, turning each non-null
 * fix into an ETA to the venue, and separately starts a reload. Cancel and "on my way" take the
 * same path: guest orders send the token fields and phone number from the submit response, other
 * orders send the order id, then the account order list is refreshed and success reloads the order
 * and logs analytics.
 */
package com.zalderex.app.composables.screens.food

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.ApiErrorHolder
import com.zalderex.app.config.Config
import com.zalderex.app.config.RoutingMethod
import com.zalderex.app.extensions.getAsLocation
import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.requestresponse.OrderActionRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.RoutePlanner
import com.zalderex.app.service.UserManager
import com.zalderex.app.service.updateAccountFoodOrders
import com.zalderex.app.service.updateGuestFoodOrder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FoodOrderViewModel @Inject constructor(
    private val info: Info,
    private val userManager: UserManager,
    commerce: CommerceManager,
    private val positionManager: PositionManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), ApiErrorHolder {

    /**
     * Installed in the scope so that uncaught exceptions from coroutines launched there are
     * printed instead of reaching the thread's default handler.
     */
    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * A private scope on the main dispatcher, so Compose state is written on the main thread. It
     * lives until onCleared cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Main + LoggingExceptionHandler())

    /**
     * Falls back to an empty string when the navigation argument is absent.
     */
    private val orderId: String = savedStateHandle["orderId"] ?: ""

    /**
     * first throws NoSuchElementException when no order in foodOrders has this id, so construction
     * needs a matching order.
     */
    val summary = userManager.foodOrders.first { it.id == orderId }

    override var error by mutableStateOf<APIError?>(null)

    var orderDetails by mutableStateOf<OrderDetails?>(null)
        private set

    val loadFailed = mutableStateOf(false)

    val isLoading = mutableStateOf(false)

    val isProcessing = mutableStateOf(false)

    val etaMinutes = mutableStateOf<Int?>(null)

    init {
        // snapshotFlow emits the current location and emits again when the snapshot state read in
        // the block changes. Null fixes are skipped, which leaves the last ETA in place.
        snapshotFlow { positionManager.location }.onEach { location ->
            if (location != null) {
                coordinateUpdated(location)
            }
        }.launchIn(scope)

        scope.launch {
            reloadOrder()
        }
    }

    /**
     * Every early return leaves etaMinutes unchanged. Example: a route of 1000 meters at speed 1.4
     * gives 714 after truncation, and ceil(714 / 60 = 11.9) gives 12 minutes.
     */
    private suspend fun coordinateUpdated(location: Location) {
        val venueId = info.index ?: return
        val restaurant = summary.getVenueActivity(venueId) ?: return
        val deliveryLocation = restaurant.coordinate?.getAsLocation() ?: return
        // Polygons are read from the walking entry. If that entry is missing or empty, no route is
        // attempted.
        val sortedPolygons = info.linkedMapTwo[RoutingMethod.walking] ?: listOf()
        if (sortedPolygons.isEmpty()) {
            return
        }
        // The router is built with the configured default routing method, and route.method later
        // supplies the speed.
        val travelRouter = RoutePlanner(sortedPolygons, Config.Map.routingMethodDefault.value)
        val route = travelRouter.findRoute(location, deliveryLocation) ?: return
        val distance = route.meters
        val speed = route.method.speed
        val times = (distance / speed).toInt()
        val minutes = ceil(times.toDouble() / 60).roundToInt()
        etaMinutes.value = minutes
    }

    /**
     * If any guest token field is missing, loading is cleared and the method returns without a
     * request and without setting error.
     */
    suspend fun cancelOrder() {
        val order = orderDetails ?: return
        setLoading(true)
        val result = if (order.isGuestFoodOrder(userManager)) {
            // This works because setLoading returns Unit, the same type cancelOrder returns.
            val submitOrderResponse = order.submitOrderResponse ?: return setLoading(false)
            val tokenId = submitOrderResponse.tokenId ?: return setLoading(false)
            val tokenValue = submitOrderResponse.tokenValue ?: return setLoading(false)
            val phoneNumber = submitOrderResponse.phoneNumber ?: return setLoading(false)
            APIClient.Order.Cancel(OrderActionRequest(
                tokenId = tokenId,
                tokenValue = tokenValue,
                phoneNumber = phoneNumber,
            )).callAsync()
        } else {
            APIClient.Order.CancelLoggedIn(order.id ?: "").callAsync()
        }
        // Runs whether the request succeeded or failed, before loading is cleared. Any exception
        // from the refresh is swallowed.
        try {
            userManager.updateAccountFoodOrders()
        } catch (e: Throwable) {
            // a failed refresh of the order list is ignored
        }
        setLoading(false)
        // On failure, error is handed to the ApiErrorHolder UI. On success, the order is reloaded
        // so the new status shows.
        when (result) {
            is ApiResult.ApiFailure -> error = result.failure
            is ApiResult.ApiSuccess -> {
                reloadOrder()
                AnalyticsTracker.trackEvent(
                    AnalyticsEvent.FoodOrderCanceled(order.orderTotal))
            }
        }
    }

    /**
     * If the summary already is an OrderDetails, it is shown at once and then refreshed through
     * updateGuestFoodOrder. Otherwise the details are fetched from the API by id.
     */
    suspend fun reloadOrder() {
        val orderDetails = summary as? OrderDetails
        if (orderDetails == null) {
            setLoading(true)
            // Cleared before each fetch so that a retry hides an earlier failure state.
            loadFailed.value = false
            val result = APIClient.Order.Details(summary.id ?: "", APISessionType.Food).callAsync()
            when (result) {
                is ApiResult.ApiSuccess -> {
                    val value = result.value
                    val detailsFromApi: OrderDetails? = value
                    if (detailsFromApi != null) {
                        // A status that differs from the cached summary triggers a refresh of the
                        // account list, so the list matches the details.
                        if (detailsFromApi.fullStatus != summary.fullStatus) {
                            userManager.updateAccountFoodOrders()
                        }
                        this.orderDetails = detailsFromApi
                    } else {
                        loadFailed.value = true
                    }
                }
                is ApiResult.ApiFailure -> {
                    loadFailed.value = true
                }
            }
            setLoading(false)
        } else {
            this.orderDetails = orderDetails
            setLoading(true)
            val updatedDetails = userManager.updateGuestFoodOrder(orderDetails)
            // A null result keeps the details that are already shown.
            if (updatedDetails != null) {
                this.orderDetails = updatedDetails
            }
            setLoading(false)
        }
    }

    /**
     * Follows the same steps as cancelOrder but commits the order. On success it also opens a
     * confirmation sheet.
     */
    suspend fun sayOnMyWay(nav: HFENav, coroutineScope: CoroutineScope) {
        val order = orderDetails ?: return
        setLoading(true)
        val result = if (order.isGuestFoodOrder(userManager)) {
            val submitOrderResponse = order.submitOrderResponse ?: return setLoading(false)
            val tokenId = submitOrderResponse.tokenId ?: return setLoading(false)
            val tokenValue = submitOrderResponse.tokenValue ?: return setLoading(false)
            val phoneNumber = submitOrderResponse.phoneNumber ?: return setLoading(false)
            APIClient.Order.Commit(OrderActionRequest(
                tokenId = tokenId,
                tokenValue = tokenValue,
                phoneNumber = phoneNumber,
            )).callAsync()
        } else {
            APIClient.Order.CommitLoggedIn(order.id ?: "").callAsync()
        }
        try {
            userManager.updateAccountFoodOrders()
        } catch (e: Throwable) {
            // a failed refresh of the order list is ignored
        }
        setLoading(false)
        when (result) {
            is ApiResult.ApiFailure -> error = result.failure
            is ApiResult.ApiSuccess -> {
                reloadOrder()
                AnalyticsTracker.trackEvent(
                    AnalyticsEvent.FoodOrderOnMyWay(order.orderTotal))
                // The sheet is launched in the caller's scope, and the sheet receives this view
                // model.
                nav.showBottomSheet(coroutineScope) {
                    FoodOrderDetailsOnMyWayConfirmationSheetView(this@FoodOrderViewModel)
                }
            }
        }
    }

    fun setLoading(visible: Boolean) {
        this.isLoading.value = visible
    }

    /**
     * Cancelling the private scope stops location collection and any pending order calls.
     */
    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
