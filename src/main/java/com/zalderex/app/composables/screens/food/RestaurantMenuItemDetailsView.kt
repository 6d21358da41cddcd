/*
 * Shows one restaurant menu item in a modal commerce screen with its image, its details, a
 * quantity stepper, its modifier groups and a footer with the running total. A single view model
 * from Hilt is passed to the content view, the footer and each modifier group view, so they all
 * share the same quantity and selections. The model also supplies the total price and decides
 * whether the two action buttons are enabled. Both buttons call the same add-to-cart method, and
 * only the secondary one asks it to go on to checkout.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.commerce.ButtonTitleAction
import com.zalderex.app.composables.screens.commerce.ModalCommerceFlowScreen
import com.zalderex.app.composables.views.commerce.CartExpiredAlertView
import com.zalderex.app.composables.views.commerce.RestaurantMenuItemModifierGroupView
import com.zalderex.app.composables.views.commerce.RestaurantMenuItemView
import com.zalderex.app.composables.views.components.APIErrorSheetIfAvailableView
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.extensions.AnalyticsEvent
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.api.VenueMenuItem
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent as AnalyticsEventType
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localSnackbarHostState
import app.util.compat.CompatUtils
import kotlinx.coroutines.launch

@Composable
fun RestaurantMenuItemDetailsView(
    restaurantId: String,
    venueId: String,
    item: VenueMenuItem?
) {
    val nav = LocalNav.current
    val context = LocalContext.current
    val snackbarHostState = localSnackbarHostState.current
    val coroutineScope = rememberCoroutineScope()

    // A null item renders nothing for this composition: no view model is obtained and no
    // cart-expired alert is shown. The composition locals and the coroutine scope above are still
    // read and remembered.
    if (item == null) return

    // This one instance is handed to both the content view and the footer, so a quantity change
    // made in the content is reflected in the footer total.
    val model: RestaurantMenuItemDetailsViewModel = hiltViewModel()

    // The disabled flag is evaluated from canAddToCart on each recomposition, and both buttons
    // share the same rule.
    val primaryButton = ButtonTitleAction(
        title = CompatUtils.stringResource(R.string.food_menu_item_primary),
        disabled = !model.canAddToCart(),
        action = {
            coroutineScope.launch {
                // The coroutine runs in the composition's scope, so it is cancelled if this screen
                // leaves composition before addToCart finishes.
                model.addToCart(context, nav, snackbarHostState, goToCheckout = false)
            }
        }
    )

    val secondaryButton = ButtonTitleAction(
        title = CompatUtils.stringResource(R.string.food_menu_item_add_checkout_button),
        disabled = !model.canAddToCart(),
        action = {
            coroutineScope.launch {
                model.addToCart(context, nav, snackbarHostState, goToCheckout = true)
            }
        }
    )

    // Only the modal screen and the analytics event sit inside the loading wrapper. The
    // cart-expired alert below is composed whatever the loading state is.
    LoadingContainer(isLoading = model.isLoading.value) {
        ModalCommerceFlowScreen(
            title = item.displayName.orEmpty(),
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
            content = {
                RestaurantMenuItemDetailsContentView(model = model, item = item)
            },
            bottomContent = {
                RestaurantMenuItemDetailsFooterView(model = model)
            }
        )
        AnalyticsEvent(AnalyticsEventType.CommerceViewRestaurantMenuItemDetails(item))
    }

    CartExpiredAlertView(type = APISessionType.Food)
}

@Composable
fun RestaurantMenuItemDetailsContentView(
    model: RestaurantMenuItemDetailsViewModel,
    item: VenueMenuItem
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Menu Image
        val imageUrl = item.getMenuImageUrl(localInfo.current)
        // The image is skipped when the URL is null or blank. A 1.78 width-to-height ratio on a
        // 360dp-wide screen gives a height of about 202dp, and Crop fills that box.
        if (!imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = item.displayName,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.78f),
                contentScale = ContentScale.Crop
            )
        }

        // Item Details
        RestaurantMenuItemView(item = item, showImageOrIcon = false)

        // Quantity Selector
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.modulePadding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the label take all width left over after the two icons and the count.
            Text(
                text = CompatUtils.stringResource(R.string.food_menu_item_select_quantity),
                modifier = Modifier.weight(1f),
                style = CompatUtils.primaryStyle19(MaterialTheme.typography)
            )
            FontIcon(
                icon = FontAwesomeRegularC.Icon.circleMinus,
                size = 24.dp,
                modifier = Modifier.noRippleClickable {
                    // A decrement happens only above minQuantity, and maxOf keeps the result from
                    // going below it. With a minimum of 1, a quantity of 3 becomes 2, and a
                    // quantity of 1 stays 1 while the icon shows the inactive colour.
                    if (model.quantity > model.menuItem.minQuantity) {
                        model.quantity = maxOf(model.quantity - 1, model.menuItem.minQuantity)
                    }
                },
                color = colorResource(
                    id = if (model.quantity > model.menuItem.minQuantity) R.color.accent else R.color.textInactive
                )
            )
            Text(
                text = model.quantity.toString(),
                modifier = Modifier.widthIn(min = 32.dp),
                textAlign = TextAlign.Center,
                style = CompatUtils.primaryStyle16(MaterialTheme.typography)
            )
            // A null maxQuantity means no upper bound, and Int.MAX_VALUE stands in as the ceiling
            // for both the click guard and the icon colour.
            val maxQuantity = model.menuItem.maxQuantity
            FontIcon(
                icon = FontAwesomeRegularC.Icon.circlePlus,
                size = 24.dp,
                modifier = Modifier.noRippleClickable {
                    // An increment happens only below the ceiling, and minOf caps it there. With a
                    // maximum of 5, a quantity of 4 becomes 5, and a further tap does nothing
                    // while the plus icon turns inactive.
                    if (model.quantity < (model.menuItem.maxQuantity ?: Int.MAX_VALUE)) {
                        model.quantity = minOf(model.quantity + 1, model.menuItem.maxQuantity ?: Int.MAX_VALUE)
                    }
                },
                color = colorResource(
                    id = if (model.quantity < (maxQuantity ?: Int.MAX_VALUE)) R.color.accent else R.color.textInactive
                )
            )
        }

        // Modifiers
        val modifierGroups = item.modifierGroups
        // Modifier groups are rendered only when hasModifiers is true and the list is non-null.
        // Each group gets the shared model so that its selections can feed the total.
        if (item.hasModifiers && modifierGroups != null) {
            for (group in modifierGroups) {
                RestaurantMenuItemModifierGroupView(group = group, model = model)
            }
        }
    }

    // API Error
    APIErrorSheetIfAvailableView(model)
}

/**
 * The footer shows the total and a disclaimer. The total is read from getTotalPrice and formatted
 * with asCurrency on each recomposition, so it follows changes to the quantity and the selections
 * held in the model.
 */
@Composable
fun RestaurantMenuItemDetailsFooterView(model: RestaurantMenuItemDetailsViewModel) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Weight 1 pushes the price text to the trailing edge of the row.
            Text(
                text = CompatUtils.stringResource(R.string.food_menu_item_total),
                modifier = Modifier.weight(1f),
                style = CompatUtils.secondaryStyle17(MaterialTheme.typography)
            )
            Text(
                text = model.getTotalPrice().asCurrency,
                style = CompatUtils.secondaryStyle17(MaterialTheme.typography)
            )
        }
        // The disclaimer fills the width so that centred alignment applies across the whole
        // footer.
        Text(
            text = CompatUtils.stringResource(R.string.commerce_product_order_disclaimer),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
        )
    }
}
