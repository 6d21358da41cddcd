/*
 * Draws the cart screen for one commerce session type and lets the user head to checkout, go back
 * or clear the order. CartView gets the view model through Hilt and builds a primary checkout
 * button that is disabled while the cart has no items. It puts the modal commerce screen inside a
 * loading container and adds the cart-expired alert. CartViewContentView reads the cart for the
 * model's session type from the model's commerce manager and shows one of three states: the filled
 * cart, an empty-cart message, or a load error with retry. Clear-order and retry run on a
 * coroutine scope tied to the composition.
 */
package com.zalderex.app.composables.screens.commerce

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.commerce.CartExpiredAlertView
import com.zalderex.app.composables.views.commerce.CartItemView
import com.zalderex.app.composables.views.commerce.OrderSummaryView
import com.zalderex.app.composables.views.commerce.PickupWindowDisplayView
import com.zalderex.app.composables.views.components.APIErrorSheetIfAvailableView
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.TertiaryButton
import com.zalderex.app.composables.views.shared.GenericEmptyStateView
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularR
import com.zalderex.app.model.api.getCartVenue
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localCommerceManager as LocalCommerceManager
import com.zalderex.app.service.localInfo as LocalInfo

import kotlinx.coroutines.launch

@Composable
fun CartView(type: APISessionType) {
    val commerceManager = LocalCommerceManager.current
    val context = LocalContext.current
    val navigation = LocalNav.current
    val info = LocalInfo.current
    // When info has no index the function returns before composing anything, so neither the
    // loading container nor the expired-cart alert appears.
    val park = info.index ?: return
    // hiltViewModel returns the view model scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same instance.
    val vm: CartViewModel = hiltViewModel()
// The disabled flag is computed from getCartItems during composition, so it only changes when this
// composable recomposes.
val primaryCTA = ButtonTitleAction(
        title = stringResource(R.string.commerce_cart_primary),
        disabled = vm.getCartItems().isEmpty(),
        action = { navigation.navigateToCheckout(type) }
    )
    // The whole modal screen, primary button included, is the content handed to the loading
    // container, which receives the isLoading value.
    LoadingContainer(
        isLoading = vm.isLoading.value,
        content = {
            ModalCommerceFlowScreen(
                title = stringResource(R.string.commerce_cart_title),
                content = { CartViewContentView(vm) },
                primaryButton = primaryCTA
            )
        }
    )
    // The expired-cart alert sits outside the loading container, so it is composed whether or not
    // loading is in progress.
    CartExpiredAlertView(type = type)
}
@Composable
fun CartViewContentView(model: CartViewModel) {
    val context = LocalContext.current
    // This scope is cancelled when the composable leaves the composition, which also cancels a
    // clearOrder or reloadCart call that is still running.
    val mainScope = rememberCoroutineScope()
    val type = model.sessionType
    val modulePadding = dimensionResource(R.dimen.modulePadding)
    Column(modifier = Modifier.fillMaxWidth()) {
        // The cart is read again on every composition. If it is null and loadFailed is false, the
        // column stays empty.
        val cart = model.commerceManager.getCart(model.sessionType)
        if (cart != null) {
            val venue = cart.getCartVenue()
            val heading = venue?.venueName
            // A venue heading appears only for Food carts, and only when both the venue and its
            // name are present.
            if (type == APISessionType.Food && venue != null && heading != null) Text(
                text = heading, modifier = Modifier.fillMaxWidth().padding(modulePadding),
                style = CompatUtils.loraBoldStyle25(MaterialTheme.typography)
            )
            if (model.getCartItems().isNotEmpty()) {
                // The pickup window display is only shown for Food carts.
                if (type == APISessionType.Food) PickupWindowDisplayView(
                    isLarge = false
                )
                Text(
                    text = stringResource(id = R.string.food_cart_items_in_order),
                    modifier = Modifier.fillMaxWidth().padding(top = modulePadding).padding(horizontal = modulePadding),
                    style = CompatUtils.primaryStyle19(MaterialTheme.typography)
                )
                // Items are drawn in the order getCartItems returns them, with the session type
                // passed to each item view.
                for (item in model.getCartItems()) {
                    CartItemView(item = item, type = type)
                }
                // Return-to-menu and clear-order actions exist only for Food carts.
                if (type == APISessionType.Food) {
                    Column(
                        modifier = Modifier.padding(modulePadding),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        HFEButton(
                            text = stringResource(R.string.food_cart_return_to_menu),
                            modifier = Modifier.fillMaxWidth(),
                            size = HFEButtonSize.Standard,
                            style = HFEButtonStyle.Secondary,
                            onClick = {
                                AnalyticsTracker.trackEvent(AnalyticsEvent.CommerceCartReturnToMenu)
                                context.getActivity()?.finish()
                            })
                        TertiaryButton(
                            text = stringResource(R.string.food_cart_clear_order),
                            onClick = {
                                mainScope.launch {
                                    // The analytics event is recorded before clearOrder runs, so
                                    // it is logged even if clearing does not finish.
                                    AnalyticsTracker.trackEvent(AnalyticsEvent.CommerceCartClearOrder)
                                    model.clearOrder()
                                }
                            })
                    }
                }
                // Every total reads through the nullable cartTotals. If cartTotals is null, all
                // four totals are passed as null and only the adjustments come from the cart.
                OrderSummaryView(
                    title = stringResource(R.string.commerce_checkout_order_summary),
                    icon = FontAwesomeRegularR.Icon.receipt,
                    productTotal = cart.cartTotals?.cartTotalNetTaxesAndFees,
                    taxTotal = cart.cartTotals?.taxTotal,
                    feeTotal = cart.cartTotals?.feeTotal,
                    cartTotal = cart.cartTotals?.cartTotal,
                    adjustments = cart.adjustments
                )
            } else {
                // The empty-cart title depends on the session type. For example, Tickets maps to
                // commerce_cart_empty_title, while Any gets an empty string, as it also does for
                // the message below.
                val title = when (type) {
                    APISessionType.Any -> ""
                    APISessionType.Food -> stringResource(R.string.food_cart_empty_title)
                    APISessionType.Tickets -> stringResource(R.string.commerce_cart_empty_title)
                    APISessionType.Entitlements -> stringResource(R.string.entitlements_cart_empty_title)
                }
                val message = when (type) {
                    APISessionType.Any -> ""
                    APISessionType.Food -> stringResource(R.string.food_cart_empty_text)
                    APISessionType.Tickets -> stringResource(R.string.commerce_cart_empty_text)
                    APISessionType.Entitlements -> stringResource(R.string.entitlements_cart_empty_text)
                }
                GenericEmptyStateView(title = title, text = message)
            }
        } else if (model.loadFailed.value) {
            // The error state appears only when there is no cart and loadFailed is set. Its title
            // and message follow the same per-type mapping as the empty state, with blank text for
            // Any.
            val title = when (type) {
                APISessionType.Any -> ""
                APISessionType.Food -> stringResource(R.string.food_cart_error_title)
                APISessionType.Tickets -> stringResource(R.string.commerce_cart_error_title)
                APISessionType.Entitlements -> stringResource(R.string.entitlements_cart_error_title)
            }
            val message = when (type) {
                APISessionType.Any -> ""
                APISessionType.Food -> stringResource(R.string.food_cart_error_text)
                APISessionType.Tickets -> stringResource(R.string.commerce_cart_error_text)
                APISessionType.Entitlements -> stringResource(R.string.entitlements_cart_error_text)
            }
            // Retry launches reloadCart on the composition-scoped coroutine scope, so leaving the
            // screen cancels the reload.
            GenericEmptyStateView(
                title = title,
                text = message,
                cta = stringResource(R.string.generic_retry),
                ctaAction = { mainScope.launch { model.reloadCart() } })
        }
    }
    // The API error sheet is composed after the column, whichever of the three content states is
    // showing.
    APIErrorSheetIfAvailableView(model = model)
}

@Preview
@Composable
private fun CartViewPreview() {
    // The preview goes through the full CartView with Food, so it passes through the same
    // info.index check and Hilt view model lookup as the real screen.
    CartView(type = APISessionType.Food)
}
