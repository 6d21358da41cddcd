/*
 * Builds the food orders screen in Compose. FoodOrdersView keeps the selected tab in saveable
 * state and shows a tab bar. It cross-fades to FoodOrdersListView for the chosen tab. The list
 * view reads the user's food orders and the food cart, and it derives state from both. It then
 * shows either a scrolling list or an empty state. The list holds the cart card, a title, one row
 * per order from tab.view, and the call-to-action buttons. Order rows navigate by order id, and
 * the cart card launches the restaurant menu modal. Most of these composables draw nothing when
 * LocalInfo has no index.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.FoodOrderStatus
import com.zalderex.app.composables.views.shared.MobileFoodCallToAction
import com.zalderex.app.composables.views.shared.timelineView
import com.zalderex.app.composables.views.shared.TopTabBarView
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.getAsCurrency
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.localCommerceManager as LocalCommerceManager
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localUser as LocalUser
import java.time.Duration
import app.util.compat.CompatUtils

/**
 * Card for the food cart that is still in progress. FoodOrdersListInCartIfAvailableView passes it
 * a ShoppingCart, so ShoppingCart must be usable wherever a FoodOrderSummary is expected. Tapping
 * the card opens the restaurant menu for the cart's venue as a root modal.
 */
@Composable
fun FoodOrdersInCartOrderView(
    order: FoodOrderSummary,
    modifier: Modifier = Modifier
) {
    // Without the index the venue activity cannot be resolved, so the card is not drawn at all.
    val index = LocalInfo.current.index ?: return
    val context = LocalContext.current
    val commerce = LocalCommerceManager.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // Both lookups run at tap time, not during composition. If either the venue
                // activity or the cart venue is null, the tap does nothing.
                val activity = order.getVenueActivity(index)
                val venue = commerce.findCartVenue()

                if (activity != null && venue != null) {
                    // The menu receives the activity id as restaurantId and the cart venue id as
                    // venueId. Both must be present, which the check above ensures.
                    ModalActivity.launch(
                        context,
                        ModalRoutes.FoodRestaurantMenu.route,
                        mapOf(
                            "restaurantId" to activity.id,
                            "venueId" to venue.id,
                            "isRootView" to true
                        )
                    )
                }
            }
            .drawShadow(
                color = Color.Black,
                alpha = 0.5f,
                cornerRadius = 4.dp,
                offsetY = 1.dp,
                shadowRadius = 2.dp
            )
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Cart icon with the item count badge
        Box {
            // Cart icon tile, 50 by 30 dp, with its own lighter shadow. The count badge below
            // overlaps it.
            Box(
                modifier = Modifier
                    .size(width = 50.dp, height = 30.dp)
                    .drawShadow(
                        color = Color.Black,
                        alpha = 0.3f,
                        cornerRadius = 4.dp,
                        offsetY = 1.dp,
                        shadowRadius = 1.dp
                    )
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.ticketBgEnabled)),
                contentAlignment = Alignment.Center
            ) {
                FontIcon(
                    FontAwesomeRegularS.Icon.shoppingCart,
                    size = 28.dp,
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.ticketIconEnabled)
                )
            }
            // Item-count badge. It is pinned to the bottom-end corner of the outer Box and pushed
            // 5 dp below it. zIndex 100 keeps it drawn over the icon tile.
            Text(
                text = order.numberOfItems().toString(),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(y = 5.dp)
                    .zIndex(100f)
                    .drawShadow(
                        color = Color.Black,
                        alpha = 0.3f,
                        cornerRadius = 3.dp,
                        offsetY = 1.dp,
                        shadowRadius = 1.dp
                    )
                    .clip(RoundedCornerShape(3.dp))
                    .background(colorResource(R.color.accent))
                    .padding(vertical = 2.dp, horizontal = 4.dp),
                color = Color.White,
                style = CompatUtils.primaryStyle25(MaterialTheme.typography)
            )
        }

        Column {
            Text(
                text = stringResource(R.string.food_orders_cart_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = 8.dp
                    ),
                style = CompatUtils.secondaryStyle14(MaterialTheme.typography)
            )

            // A null venue name becomes an empty string, so the line still takes up its space.
            Text(
                text = order.venueName ?: "",
                modifier = Modifier
                    .fillMaxWidth(),
                style = CompatUtils.primaryStyle8(MaterialTheme.typography)
            )

            // This uses plain let rather than ?.let, so the block also runs when the title is
            // null. The isNullOrBlank check skips the Text for null and blank titles alike.
            order.getVenueActivity(index)?.location?.title.let {
                if (!it.isNullOrBlank()) {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(
                                top = 3.dp
                            )
                            .fillMaxWidth(),
                        style = CompatUtils.secondaryStyle8(MaterialTheme.typography)
                    )
                }
            }
        }

        // The weighted Spacer takes all leftover width, pushing the chevron to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        FontIcon(
            FontAwesomeRegularC.Icon.chevronRight,
            size = 20.dp,
            modifier = Modifier.alignByBaseline(),
            color = colorResource(R.color.accent)
        )

    }

}

/**
 * Empty state for a tab with no orders. The title and body text come from the tab itself. The
 * call-to-action button reflects whether a food cart exists.
 */
@Composable
fun FoodOrdersListEmptyStateView(
    tab: FoodOrdersTabs,
    hasInCart: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.modulePadding))
            .padding(top = 9.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = tab.emptyTitle(),
            style = CompatUtils.primaryStyle18(MaterialTheme.typography),
            textAlign = TextAlign.Center
        )

        Text(
            text = tab.emptyText(),
            style = CompatUtils.primaryStyle9(MaterialTheme.typography),
            textAlign = TextAlign.Center
        )

        FoodOrdersMobileFoodCallToActionView(
            hasInCart = hasInCart,
            modifier = Modifier.padding(top = 12.dp)
        )
    }
}

/**
 * Shows the cart card only on the Open tab and only when a food cart exists. On every other tab,
 * or with a null cart, it draws nothing.
 */
@Composable
fun FoodOrdersListInCartIfAvailableView(
    tab: FoodOrdersTabs,
    cart: ShoppingCart?
) {
    val commerce = LocalCommerceManager.current

    if (tab == FoodOrdersTabs.Open) {
        if (cart != null) {
            FoodOrdersInCartOrderView(
                cart,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.modulePadding),
                    vertical = 25.dp
                )
            )
        }
    }
}

/**
 * Lists the orders for one tab. It chooses between a scrolling list and an empty state depending
 * on whether any order matches the tab.
 */
@Composable
fun FoodOrdersListView(
    tab: FoodOrdersTabs
) {
    val userService = LocalUser.current
    val info = LocalInfo.current
    // With no index nothing is drawn, not even the empty state.
    val index = info.index ?: return
    val commerce = LocalCommerceManager.current
    val nav = LocalNav.current

    // The filter runs inside derivedStateOf, so it reruns only when snapshot state it reads
    // changes. remember has no key, so the tab used by the filter is the one captured on first
    // composition.
    val ordersForTab by remember {
        derivedStateOf { userService.foodOrders.filter { tab.selectFoodOrderForTab(it) } }
    }

    // Only a Food-session cart that reports isFoodOrder counts. Any other cart, or none, yields
    // null, and the screen then treats it as having no cart.
    val cartIfFoodOrder : ShoppingCart? by remember {
        derivedStateOf {
            val cart = commerce.getCart(APISessionType.Food)
            if (cart?.isFoodOrder() == true) cart else null
        }
    }

    // Derived from cartIfFoodOrder, so it follows that state without a separate lookup.
    val hasInCartOrder by remember {
        derivedStateOf { cartIfFoodOrder != null }
    }
    // A plain val, recomputed on each recomposition from the derived list.
    val hasOrders = ordersForTab.isNotEmpty()

    if (hasOrders) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
        ) {
            // The cart card sits above the tab title. On tabs other than Open it renders nothing.
            FoodOrdersListInCartIfAvailableView(
                tab,
                cartIfFoodOrder
            )

            Text(
                text = tab.title(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                    .padding(top = dimensionResource(R.dimen.modulePadding))
                    .padding(bottom = 6.dp),
                style = CompatUtils.primaryStyle18(MaterialTheme.typography)
            )

            // Each tab decides how its rows look, so open and past orders can use different row
            // composables.
            ordersForTab.forEach { order ->
                tab.view(order)
            }

            // The call-to-action buttons come last, after every order row.
            FoodOrdersMobileFoodCallToActionView(
                hasInCart = hasInCartOrder,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.modulePadding))
            )
        }
    } else {
        // Unlike the list branch, this Column does not scroll. The empty state below fills the
        // remaining size.
        Column {
            FoodOrdersListInCartIfAvailableView(
                tab = tab,
                cart = cartIfFoodOrder
            )

            // The same hasInCartOrder flag that the list branch passes to its buttons.
            FoodOrdersListEmptyStateView(
                tab = tab,
                hasInCart = hasInCartOrder
            )
        }
    }
}

/**
 * Row of food buttons. A pickup button always shows. A second delivery button shows only when a
 * delivery location exists and a matching app-link action is found.
 */
@Composable
fun FoodOrdersMobileFoodCallToActionView(
    hasInCart: Boolean = false,
    modifier: Modifier = Modifier
) {
    val commerce = LocalCommerceManager.current
    // The index is needed to search app links for the delivery action. Without it no buttons are
    // drawn.
    val index = LocalInfo.current.index ?: return
    // True whenever the commerce manager reports a delivery location.
    val hasStartedDeliveryToday by remember {
        derivedStateOf { commerce.getDeliveryLocation2() != null }
    }

    // remember is keyed on hasInCart because it is a plain parameter, which derivedStateOf cannot
    // track. The when checks in order, so delivery wins over a cart. For example, a delivery
    // location plus hasInCart true gives the pickup_with_delivery text, not with_orders.
    val titleForPickupCta by remember(hasInCart) {
        derivedStateOf {
            when {
                hasStartedDeliveryToday -> R.string.food_module_button_for_pickup_with_delivery
                hasInCart -> R.string.food_module_button_with_orders
                else -> R.string.food_module_button_without_orders
            }
        }
    }

    // The pickup button drops to Secondary once a delivery location exists. Otherwise it stays
    // Primary.
    val pickupButtonStyle by remember {
        derivedStateOf {
            when {
                hasStartedDeliveryToday -> HFEButtonStyle.Secondary
                else -> HFEButtonStyle.Primary
            }
        }
    }

    // Finds the first app link whose first action targets the current delivery location's id, then
    // takes that link's first action. The result is null when there is no location, no app links,
    // or no match.
    val actionForDelivery by remember {
        derivedStateOf {
            val deliveryLocation = commerce.getDeliveryLocation2()
            deliveryLocation?.let { location ->
                index.appLinks?.firstOrNull {
                    it.action?.firstOrNull()?.actionTargetDeliveryLocation == location.id
                }
            }?.action?.firstOrNull()
        }
    }

    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding))) {
        MobileFoodCallToAction(
            null,
            style = pickupButtonStyle,
            analytics = AlertAction.MobileFoodLinkOnFoodOrders,
            modifier = Modifier.weight(1.0f),
            title = stringResource(titleForPickupCta)
        )

        // Copied into a local so that the null check smart-casts. A delegated property cannot be
        // smart-cast.
        val deliveryAction = actionForDelivery
        // Both conditions are required. A delivery location with no matching app link shows only
        // the pickup button.
        if (hasStartedDeliveryToday && deliveryAction != null) {
            ActionLink(
                action = deliveryAction,
                module = AlertAction.MobileFoodLinkOnFoodOrders
            ) {
                // ActionLink supplies the click handler as it, and the button uses it as its
                // onClick. The weight gives it the same width as the pickup button.
                HFEButton(
                    text = stringResource(R.string.food_module_new_delivery),
                    onClick = it,
                    modifier = Modifier.weight(1.0f),
                    size = HFEButtonSize.Standard,
                    style = HFEButtonStyle.Primary
                )
            }
        }
    }
}

/**
 * Row for an open order: venue image, status, venue name, location, and time slot. The row is
 * wrapped in timelineView with a one-minute Duration. showChevron controls whether the trailing
 * chevron appears.
 */
@Composable
fun FoodOrdersOpenItemView(
    order: FoodOrderSummary,
    showChevron: Boolean = true
) {
    // No index means no venue lookup, so the row is skipped entirely.
    val index = LocalInfo.current.index ?: return
    val nav = LocalNav.current

    timelineView(
        Duration.ofMinutes(1)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.headerFill))
                .clickable {
                    // A null order id is passed on as an empty string rather than blocking the
                    // tap.
                    nav.navigateToFoodOrder(order.id ?: "")
                }
                .padding(dimensionResource(R.dimen.modulePadding)),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            //Venue image
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.imagePlaceholderBackground))
            ) {
                // The utensils icon is drawn first as a placeholder. When an image URL exists,
                // AsyncImage is drawn later in the same Box and covers it.
                FontIcon(
                    icon = FontAwesomeRegularU.Icon.utensils,
                    size = 32.dp,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )

                // An empty appImage string is treated the same as a missing one, and only the
                // placeholder shows.
                order.getVenueActivity(index)?.appImage?.let { appImage ->
                    if (appImage.isNotEmpty()) {
                        AsyncImage(
                            model = appImage,
                            contentDescription = order.venueName ?: "",
                            modifier = Modifier
                                .size(48.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.weight(1f)
            ) {
                // Status line for the order, with 10 dp of space before the venue name.
                FoodOrderStatus(
                    status = order.fullStatus,
                    modifier = Modifier.padding(
                        bottom = 10.dp
                    )
                )

                Text(
                    text = order.venueName ?: "",
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = CompatUtils.primaryStyle8(MaterialTheme.typography)
                )

                // Same null-tolerant let pattern as the cart card. Null or blank titles are
                // skipped.
                order.getVenueActivity(index)?.location?.title.let {
                    if (!it.isNullOrBlank()) {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(top = 3.dp)
                                .fillMaxWidth(),
                            style = CompatUtils.secondaryStyle8(MaterialTheme.typography)
                        )
                    }
                }

                // The pickup or delivery window shows only when the interval text is present. The
                // label switches on isDeliveryOrder.
                order.timeSlotAsInterval?.let { timeSlotAsInterval ->
                    Row(modifier = Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(3.dp)) {
                        Text (
                            text = stringResource(if (order.isDeliveryOrder) R.string.food_orders_delivery_between else R.string.food_orders_pickup_between),
                            style = CompatUtils.secondaryStyle8(MaterialTheme.typography),
                        )

                        Text (
                            text = timeSlotAsInterval,
                            style = CompatUtils.primaryStyle6(MaterialTheme.typography),
                        )
                    }
                }
            }

            // Callers can hide the chevron by passing false.
            if (showChevron) {
                FontIcon(
                    FontAwesomeRegularC.Icon.chevronRight,
                    size = 20.dp,
                    modifier = Modifier.alignByBaseline(),
                    color = colorResource(R.color.accent)
                )
            }
        }
    }
}
/**
 * Compact row for a past order: venue name, then order date and total on one line. Tapping it
 * navigates to the order.
 */
@Composable
fun FoodOrdersPastItemView(
    order: FoodOrderSummary
) {
    // This row needs no index, so unlike the open row it is always drawn.
    val nav = LocalNav.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
            .clickable {
                // As in the open row, a null id navigates with an empty string.
                nav.navigateToFoodOrder(order.id ?: "")
            }
            .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Column(Modifier.weight(1.0f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = order.venueName ?: "",
                style = CompatUtils.primaryStyle8(MaterialTheme.typography)
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp)
            ){
                // The dot separator lives inside the date block. With no date, the total stands
                // alone without a leading dot.
                order.orderDate?.let { orderDate ->
                    Text(
                        text = orderDate,
                        style = CompatUtils.secondaryStyle8(MaterialTheme.typography)
                    )
                    Text(
                        text = "●",
                        color = colorResource(R.color.detailsTitle),
                        style = CompatUtils.secondaryStyle8(MaterialTheme.typography)
                    )
                }

                order.orderTotal?.let {
                    Text(
                        text = it.toDouble().getAsCurrency(),
                        style = CompatUtils.secondaryStyle8(MaterialTheme.typography)
                    )
                }
            }
        }

        // Trailing chevron, aligned to the text baseline like the other rows.
        FontIcon(
            FontAwesomeRegularC.Icon.chevronRight,
            size = 20.dp,
            modifier = Modifier.alignByBaseline(),
            color = colorResource(R.color.accent)
        )
    }


}

/**
 * Entry composable for the screen. It sets the navigation title, holds the tab selection, and
 * swaps between the tab lists.
 */
@Composable
fun FoodOrdersView() {
    // This runs during composition, so the title is set again on every recomposition of this
    // function.
    LocalNav.current.setTitle(stringResource(R.string.food_orders_title))

    // rememberSaveable keeps the chosen tab across configuration changes and recreation. The
    // default is the first declared FoodOrdersTabs entry.
    var selectedTab : FoodOrdersTabs by rememberSaveable {
        mutableStateOf(FoodOrdersTabs.entries.first())
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The tab bar receives every entry and the current selection. Its callback writes the new
        // tab back into state, which drives AnimatedContent.
        TopTabBarView(
            FoodOrdersTabs.entries,
            selectedTab,
            {
                selectedTab = it
            }
        )
        // When selectedTab changes, the old list fades out while the new tab's FoodOrdersListView
        // fades in. The label only names the animation for tooling.
        AnimatedContent(
            targetState = selectedTab,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "FoodOrdersListView"
        ) { tab ->
            FoodOrdersListView(tab)
        }
    }
}
