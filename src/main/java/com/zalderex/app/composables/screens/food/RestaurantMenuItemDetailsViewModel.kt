/*
 * Backs the detail screen for one restaurant menu item. It decodes the item from saved navigation
 * state and holds Compose state for quantity, chosen modifiers, loading and the last API error.
 * addToCart posts the current selection to the food cart. On success it refreshes the cart,
 * records an analytics event and navigates back, then either shows a snackbar that leads to the
 * cart or opens checkout. canAddToCart and getTotalPrice read the same quantity and
 * selectedModifiers the UI edits, so button state and price follow every change.
 */
package com.zalderex.app.composables.screens.food

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.views.components.ApiErrorHolder
import com.zalderex.app.composables.views.shared.SnackBarData
import com.zalderex.app.extensions.getBase64EncodedObject
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.model.api.VenueMenuItem
import com.zalderex.app.model.api.VenueMenuItemModifier
import com.zalderex.app.model.api.cartVenue
import com.zalderex.app.model.api.requestresponse.AddToCartRequest
import com.zalderex.app.model.api.requestresponse.AddToCartRequestItem
import com.zalderex.app.model.api.requestresponse.AddToCartRequestItemModifier
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APIError
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.FoodOrderSubType
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RestaurantMenuItemDetailsViewModel @Inject constructor(
    info: Info,
    user: UserManager,
    commerce: CommerceManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), ApiErrorHolder {
    private val commerceManager: CommerceManager = commerce

    /**
     * Backing state for the error property, so a UI reading error recomposes when addToCart sets
     * or clears it.
     */
    private val errorState = mutableStateOf<APIError?>(null)

    override var error: APIError?
        get() = errorState.value
        set(newValue) {
            errorState.value = newValue
        }

    /**
     * When the decode call returns null, a placeholder item with an empty id and zero prices is
     * used so the screen can still be built.
     */
    val menuItem: VenueMenuItem =
        savedStateHandle.getBase64EncodedObject("item", VenueMenuItem::class.java) ?: VenueMenuItem("", null, 0.0, 0.0)

    var quantity by mutableIntStateOf(0)

    val isLoading = mutableStateOf(false)

    // Modifiers with a default quantity of 1 start out selected
    val selectedModifiers = mutableStateListOf<VenueMenuItemModifier>(
        *(menuItem.modifierGroups.orEmpty().flatMap { it.modifiers.orEmpty() }.filter { it.defaultQuantity == 1 }
            .toTypedArray())
    )

    init {
        // Replaces the initial 0 with the item's minimum, so canAddToCart is false from the start
        // whenever minQuantity is zero or less.
        quantity = menuItem.minQuantity
    }

    /**
     * Clears any earlier error before the request and resets isLoading on both the failure return
     * and the normal end.
     */
    suspend fun addToCart(context: Context, nav: HFENav, toasts: SnackbarHostState, goToCheckout: Boolean) {
        isLoading.value = true
        error = null

        // With no current food cart this is null, and the request is sent without a vendor
        // location.
        val cartVenue = commerceManager.getFoodCart()?.cartVenue
        val response =
            APIClient.Cart.Add(
                AddToCartRequest.forMenuItem(
                    AddToCartRequestItem(
                        quantity = quantity,
                        menuItemId = menuItem.id,
                        vendorLocationId = cartVenue?.id,
                        itemModifiers = selectedModifiers.map {
                            // Each selected modifier is sent with quantity 1, matching
                            // getTotalPrice, which counts each modifier's price once per item.
                            AddToCartRequestItemModifier(
                                modifierId = it.id,
                                quantity = 1
                            )
                        }
                    )
                ),
                APISessionType.Food,
            ).callAsync()
        // A result that is neither success nor failure only stops loading and leaves error null.
        if (response !is ApiResult.ApiSuccess) {
            if (response is ApiResult.ApiFailure) {
                error = response.failure
            }
            isLoading.value = false
            return
        }
        // The delivery or pickup subtype below is read from the food cart after this refresh.
        commerceManager.updateCart(APISessionType.Food)
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.CommerceAddRestaurantMenuItemToCart(
                menuItem,
                quantity,
                getTotalPrice(),
                if (commerceManager.getFoodCart()?.isDeliveryOrder == true) FoodOrderSubType.Delivery else FoodOrderSubType.Pickup
            )
        )
        if (!goToCheckout) {
            // showSnackbar suspends until the user acts or it is dismissed, so it runs in its own
            // coroutine and navigateBack is not held up. Tapping the action opens the food cart
            // modal.
            GlobalScope.launch {
                val result = toasts.showSnackbar(
                    SnackBarData(
                        FontAwesomeRegularC.Icon.checkCircle,
                        context.getString(R.string.food_menu_item_toast_text),
                        context.getString(R.string.food_menu_item_toast_cta),
                    )
                )

                when (result) {
                    SnackbarResult.Dismissed -> {}
                    SnackbarResult.ActionPerformed -> {
                        ModalActivity.launch(context, ModalRoutes.CartView.route, mapOf("type" to APISessionType.Food))
                    }
                }
            }
        }
        nav.navigateBack()
        if (goToCheckout) {
            // Checkout is launched only after navigating back from this screen.
            GlobalScope.launch {
                ModalActivity.launch(context, ModalRoutes.Checkout.route, mapOf("type" to APISessionType.Food))
            }
        }
        isLoading.value = false
    }

    /**
     * Requires a positive quantity and every modifier group to accept the current selection. An
     * item with no modifier groups passes on quantity alone.
     */
    fun canAddToCart(): Boolean {
        return quantity > 0 && (menuItem.modifierGroups?.all {
            it.isValid(
                selectedModifiers
            )
        } ?: true)
    }

    fun getTotalPrice(): Double {
        // Both the base price and the modifier sum scale with quantity: a unitPrice of 8.0,
        // quantity 2 and modifiers of 1.5 and 0.5 give 16.0 + 4.0 = 20.0.
        return (menuItem.unitPrice * quantity) + (selectedModifiers.sumOf { it.unitPrice } * quantity)
    }
}
