/*
 * Renders a food ordering screen for one restaurant at one venue: it looks up both by id, obtains
 * a shared view model and passes it to a modal commerce layout. The menu content loads its
 * categories through a launched effect keyed on the model's last-updated date, and the retry
 * action re-triggers that effect by writing a new date. The footer and both cart buttons read the
 * same model's cart state, so they reflect whatever the menu sections change in the cart. An
 * expired-cart alert is composed next to the screen for the food session type.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dollywood.parkguide.R
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.screens.commerce.ModalCommerceFlowScreen
import com.zalderex.app.composables.screens.commerce.ButtonTitleAction
import com.zalderex.app.composables.views.commerce.CartExpiredAlertView
import com.zalderex.app.composables.views.commerce.PickupWindowDisplayView
import com.zalderex.app.composables.views.commerce.RestaurantMenuCategoryView
import com.zalderex.app.composables.views.shared.GenericEmptyStateView
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.api.Venue
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import java.util.Date

/**
 * If the restaurant is missing from the info index, or no venue in the commerce manager has the
 * given id, the screen returns early and composes nothing.
 */
@Composable
fun RestaurantMenuView(
    restaurantId: String,
    venueId: String,
    isRootView: Boolean,
) {
    val manager = localCommerceManager.current
    // The context is read here because the button action lambdas are not composable and cannot
    // read composition locals themselves.
    val modalActivityContext = LocalContext.current

    // Get the model and pass it on to the model view
    val restaurant = localInfo.current.getIndex()?.activitiesById?.get(restaurantId)
        ?: return
    // When several venues share an id, the first one in the list is used.
    val venue = CommerceManager.venues.firstOrNull { it.id == venueId } ?: return
    val modalStoreOwner = (LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"))
    // Scoping the view model to the current store owner gives the content, footer and buttons one
    // shared instance.
    val model = hiltViewModel<RestaurantMenuViewModel>(
        viewModelStoreOwner = modalStoreOwner
    )

    // The title falls back from the restaurant title to the venue display name, then to an empty
    // string.
    ModalCommerceFlowScreen(
        title = restaurant.title ?: venue.displayName ?: "",
        closeButton = isRootView,
        content = {
            RestaurantMenuContentView(
                model = model,
                restaurant = restaurant,
                venue = venue,
                isRootView = isRootView
            )
        },
        bottomContent = {
            RestaurantMenuFooterContentView(model = model)
        },
        primaryButton = ButtonTitleAction(
            title = stringResource(R.string.food_menu_primary_button),
            disabled = model.cartItemCount == 0,
            action = {
                ModalActivity.launch(modalActivityContext, ModalRoutes.Checkout.route, mapOf(
                    "type" to APISessionType.Food
                ))
            }
        ),
        tertiaryButton = ButtonTitleAction(
            title = model.cart.value?.viewCartLabel() ?: "",
            disabled = model.cartItemCount == 0,
            action = {
                ModalActivity.launch(modalActivityContext, ModalRoutes.CartView.route, mapOf(
                    "type" to APISessionType.Food
                ))
            }
        )
    )

    // Show cart alert in event the cart is expired
    CartExpiredAlertView(
        type = APISessionType.Food
    )
}

@Composable
fun RestaurantMenuContentView(
    model: RestaurantMenuViewModel,
    restaurant: HFEActivity,
    venue: Venue,
    isRootView: Boolean
) {
    LoadingContainer(
        isLoading = model.isLoading.value
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {

            // The pickup window is drawn large only when this screen was pushed rather than shown
            // as the root.
            PickupWindowDisplayView(
                isLarge = !isRootView
            )

            // Add header
            ModuleHeader(
                header = ContentObject.forHeader(
                    title = stringResource(R.string.food_menu_header),
                    icon = "utensils"
                ),
                modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding))
            )

            // Add sections
            val categories = model.categories.value
            // When categories are null or empty and the model does not flag the menu as empty, the
            // column shows only the pickup window and the header.
            if (!categories.isNullOrEmpty()) {

                // Loop through and add each category section
                categories.forEach { category ->
                    RestaurantMenuCategoryView(
                        restaurant = restaurant,
                        venue = venue,
                        category = category
                    )
                }
            } else if (model.isMenuEmpty.value) {
                GenericEmptyStateView(
                    title = stringResource(R.string.generic_error_title),
                    text = stringResource(R.string.generic_error_text),
                    cta = stringResource(R.string.generic_retry),
                    ctaAction = {
                        model.lastUpdated.value = Date()
                    },
                )
            }
        }
    }

    // This runs once on first composition and again on each new lastUpdated value; it is keyed
    // only on that date, so a new restaurant or venue alone does not restart it.
    LaunchedEffect(model.lastUpdated.value) {
        model.loadMenuItems(
            restaurant, venue
        )
    }
}

@Composable
fun RestaurantMenuFooterContentView(
    model: RestaurantMenuViewModel
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The weight makes the label take the spare width, which pushes the total to the row's
            // end.
            Text(
                text = stringResource(R.string.commerce_product_order_subtotal),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f)
            )
            // A missing cart or missing totals shows 0.0 formatted as currency.
            Text(
                text = (model.cart.value?.cartTotals?.cartTotal
                    ?: 0.0).asCurrency,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        Text(
            text = stringResource(R.string.commerce_product_order_disclaimer),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
