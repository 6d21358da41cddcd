/*
 * Shows a bottom-sheet confirmation that lets the user discard the current food cart and start
 * again, resume it, or cancel. The class takes all its inputs in the constructor: the cart for the
 * subtitle, navigation and a coroutine scope for closing the sheet and doing background work, the
 * commerce manager holding the local cart, and the venue and restaurant that decide where each
 * button leads. The primary button clears the cart both locally and on the server, then opens
 * order-window selection or the explore screen. The secondary button keeps the cart and reopens
 * the restaurant menu. The cancel button only closes the sheet.
 */
package com.zalderex.app.composables.views.shared

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.components.TertiaryButton
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.Venue
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.CommerceManager
import app.util.compat.CompatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The lint check is suppressed because the composable entry point is the lowercase invoke
 * operator, so callers use an instance as if it were a composable function.
 */
@SuppressLint("ComposableNaming")
internal class ActionLinkNewFoodOrderSheet(
    private val cart: ShoppingCart,
    private val nav: HFENav,
    private val scope: CoroutineScope,
    private val commerce: CommerceManager,
    private val venue: Venue?,
    private val launchFoodWindowSelection: (HFEActivity?, Venue?) -> Unit,
    private val restaurant: HFEActivity?,
    private val context: Context
) {
    /**
     * Cart, venue and restaurant are read-only values fixed when the object is built, so the sheet
     * shows a change to them only if a new instance is created.
     */
    @Composable operator fun invoke(showBottomSheetScope: ColumnScope) {
        // The subtitle puts the cart's venue name into the confirmation text's format placeholder,
        // or a blank value when the cart has no venue name.
        SheetAlert(
            icon = FontAwesomeRegularU.Icon.utensils,
            title = stringResource(R.string.food_new_order_confirmation_title),
            subtitle = stringResource(R.string.food_new_order_confirmation_text).format(cart.venueName ?: ""),
            content = {},
            buttons = {
                HFEButton(
                    text = stringResource(R.string.food_new_order_confirmation_primary),
                    style = HFEButtonStyle.Primary,
                    size = HFEButtonSize.Standard,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        nav.hideBottomSheet(scope)
                        commerce.foodCart = null
                        scope.launch {
                            // The local cart is set to null before this coroutine is launched. The
                            // navigation below therefore goes ahead without waiting for the server
                            // clear, and the call's result is never checked.
                            val catalog = APIClient.Cart.Clear(APISessionType.Food)
                            catalog.callAsync()
                        }
                        val currentVenue = venue
                        if (currentVenue != null) {
                            // When a venue is known, the user goes straight to picking an order
                            // window for that venue, and the restaurant is passed along even if it
                            // is null.
                            launchFoodWindowSelection(restaurant, currentVenue)
                        } else {
                            // When there is no venue, the user is sent to the mobile-food explore
                            // screen instead, and the start event is flagged with orderInProgress
                            // set to true.
                            nav.navigateToExploreMobileFood()
                            AnalyticsTracker.trackEvent(AnalyticsEvent.FoodOrderStart(orderInProgress = true))
                        }
                    }
                )
                HFEButton(
                    text = stringResource(R.string.food_new_order_confirmation_secondary),
                    style = HFEButtonStyle.Secondary,
                    size = HFEButtonSize.Standard,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        nav.hideBottomSheet(scope) {
                            // This work runs inside the block given to hideBottomSheet, unlike the
                            // primary button, which acts straight after its hideBottomSheet call.
                            val currentRestaurant = restaurant
                            val currentVenue = venue
                            // Resuming needs both a restaurant and a venue. If either is missing,
                            // the sheet just closes, the cart is kept, and no event is logged.
                            if (currentRestaurant != null && currentVenue != null) {
                                // Opens the restaurant menu as the root view of a modal screen,
                                // passing the two ids and the root flag as string-keyed arguments.
                                // The food cart is left untouched.
                                ModalActivity.launch(
                                    context,
                                    route = ModalRoutes.FoodRestaurantMenu.route,
                                    args = mapOf(
                                        "restaurantId" to currentRestaurant.id,
                                        "venueId" to currentVenue.id,
                                        "isRootView" to true
                                    )
                                )
                                // A resume event is logged only after the menu launch has been
                                // requested.
                                AnalyticsTracker.trackEvent(AnalyticsEvent.FoodOrderResume)
                            }
                        }
                    }
                )
                TertiaryButton(
                    text = stringResource(R.string.generic_cancel),
                    customTextStyle = CompatUtils.primaryStyle15(MaterialTheme.typography),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 6.dp)
                        .offset(y = -(6).dp),
                    onClick = {
                        nav.hideBottomSheet(scope)
                    }
                )
            }
        )
    }
}
