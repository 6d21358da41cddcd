/*
 * Shows the confirmation screen after a purchase of tickets, entitlements or food, picking its
 * icon, texts and buttons by APISessionType. CheckoutSuccessView finds the food order by id in the
 * current user, builds the footer buttons and hands CheckoutSuccessContentView to
 * ModalCommerceFlowScreen as the body. Both functions check the same condition on
 * AnalyticsTracker.notificationPermissionState, so the in-body notification notice and the
 * enable-notifications button appear together. The footer actions move to the Account tab, open a
 * destination for the order and then clear the back stack, while the close button finishes the
 * hosting activity.
 */
package com.zalderex.app.composables.screens.commerce

import app.util.compat.CompatUtils
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.TabItem
import com.zalderex.app.composables.screens.entitlements.EntitlementsTabs
import com.zalderex.app.extensions.clearUpToMain
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.forks.htmlcompose.HtmlText
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.TicketGroup
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localUser

/**
 * Builds the centered body as a ColumnScope extension, so the weighted Spacers at either end split
 * the free height of the parent Column equally and keep the block vertically centered.
 */
@Composable
fun ColumnScope.CheckoutSuccessContentView(type: APISessionType, foodOrderSummary: FoodOrderSummary?) {
    // Without an index the whole body, Spacers included, is skipped and the screen shows nothing
    // between its bar and its buttons.
    val index = localInfo.current.index ?: return
    // The permission value may be null or false, and both count as not granted, so the prompt
    // shows for food orders unless permission is known to be true.
    val showNotificationsPrompt = type == APISessionType.Food
            && AnalyticsTracker.notificationPermissionState.value != true
    val icon = if (type == APISessionType.Food) FontAwesomeRegularU.Icon.utensils else FontAwesomeRegularC.Icon.checkCircle
    val title = when (type) {
        APISessionType.Tickets -> stringResource(R.string.commerce_checkout_success_title)
        APISessionType.Entitlements -> stringResource(R.string.entitlements_success_title)
        APISessionType.Food -> stringResource(R.string.food_checkout_success_title)
        // APISessionType.Any has no success copy of its own, so title and subtitle stay empty
        // strings.
        APISessionType.Any -> ""
    }
    val subtitle1 = when (type) {
        APISessionType.Tickets -> stringResource(R.string.commerce_checkout_success_subtitle)
        APISessionType.Entitlements -> stringResource(R.string.entitlements_success_subtitle)
        APISessionType.Food -> {
            // A null summary counts as not a delivery, so the pickup wording is used until the
            // order has loaded.
            stringResource(if (foodOrderSummary?.isDeliveryOrder == true) R.string.food_checkout_delivery_success_subtitle else R.string.food_checkout_success_subtitle)
        }
        APISessionType.Any -> ""
    }
    Spacer(modifier = Modifier.weight(1f))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
        ,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        FontIcon(
            icon = icon,
            size = 40.dp,
            color = colorResource(R.color.detailsIcon)
        )
        Text(
            text = title,
            color = colorResource(R.color.detailsTitle),
            style = CompatUtils.loraBoldStyle32(MaterialTheme.typography),
            textAlign = TextAlign.Center,
        )
        Text(
            text = subtitle1,
            style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
            textAlign = TextAlign.Center,
        )
        if (type == APISessionType.Food) {
            // Every food-only extra (time slot, notice, second subtitle) depends on finding the
            // venue activity for this order in the index; with none, only icon, title and subtitle
            // appear.
            val venueActivity = foodOrderSummary?.getVenueActivity(index)
            if (venueActivity != null) {
                // The time-slot line is drawn only when the summary can express its slot as an
                // interval string.
                foodOrderSummary?.timeSlotAsInterval?.let {
                    Text(
                        text = it,
                        style = CompatUtils.primaryStyle15(MaterialTheme.typography),
                        textAlign = TextAlign.Center,
                    )
                }
                // The red notice uses delivery wording for delivery orders and pickup wording
                // otherwise, in a shadowed, rounded box with padding inside and out.
                if (showNotificationsPrompt) {
                    Text(
                        text = stringResource(
                            if (foodOrderSummary?.isDeliveryOrder == true) R.string.food_enable_notifications_delivery_disclaimer else R.string.food_enable_notifications_disclaimer
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(R.dimen.modulePadding))
                            .drawShadow(
                                color = Color.Black,
                                alpha = 0.5f,
                                cornerRadius = 4.dp,
                                offsetY = 1.dp,
                                blurRadius = 2.dp,
                            )
                            .clip(RoundedCornerShape(4.0f))
                            .background(colorResource(R.color.foodStatusMessageRed))
                            .padding(dimensionResource(R.dimen.modulePadding))
                        ,
                        style = CompatUtils.primaryStyle15(MaterialTheme.typography),
                        textAlign = TextAlign.Center,
                    )
                }

                // Uses the subtitle of the first foodOrderPlaced entry, looking first on the venue
                // activity, then on its property object, then on the index itself. If all three
                // give null, it falls back to the generic resource string with the app name
                // inserted as its format argument.
                val subtitle2 = venueActivity.foodOrderPlaced?.firstOrNull()?.subtitle
                    ?: venueActivity.propertyObject(index)?.foodOrderPlaced?.firstOrNull()?.subtitle
                    ?: index.foodOrderPlaced?.firstOrNull()?.subtitle
                    ?: String.format(
                        stringResource(R.string.food_checkout_success_subtitle2),
                        stringResource(R.string.app_name)
                    )

                // Only one highlighted box is shown at a time. With the red notifications notice
                // present, this HTML text gets a bare Modifier, and otherwise it takes the same
                // shadowed box styling in yellow.
                HtmlText(
                    text = subtitle2,
                    modifier = if (showNotificationsPrompt) Modifier else Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.modulePadding))
                        .drawShadow(
                            color = Color.Black,
                            alpha = 0.5f,
                            cornerRadius = 4.dp,
                            offsetY = 1.dp,
                            blurRadius = 2.dp,
                        )
                        .clip(RoundedCornerShape(4.0f))
                        .background(colorResource(R.color.foodStatusMessageYellow))
                        .padding(dimensionResource(R.dimen.modulePadding))
                    ,
                    style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
    Spacer(modifier = Modifier.weight(1f))
}

/**
 * Entry screen for a finished checkout of the given type, where orderId links the result to a food
 * order or to account tickets.
 */
@Composable
fun CheckoutSuccessView(type: APISessionType, orderId: String) {
    val nav = LocalNav.current
    val user = localUser.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // The remember has no keys, so this lookup keeps the orderId and user from first composition.
    // derivedStateOf re-runs the search only when snapshot state read inside it changes.
    val foodOrder = remember { derivedStateOf {
        user.foodOrders.firstOrNull { it.id == orderId }
    }}
    // Must match showNotificationsPrompt in CheckoutSuccessContentView, or the button would appear
    // without the notice in the body, or the notice without the button.
    val showNotificationForOrder = type == APISessionType.Food && AnalyticsTracker.notificationPermissionState.value != true

    val primaryFooter = ButtonTitleAction(
        title = when (type) {
            APISessionType.Tickets -> stringResource(R.string.commerce_checkout_success_button)
            APISessionType.Entitlements -> stringResource(R.string.entitlements_success_button)
            APISessionType.Food -> stringResource(R.string.food_checkout_success_button)
            APISessionType.Any -> ""
        },
        customTextStyle = CompatUtils.primaryStyle15(MaterialTheme.typography),
        action = {
            when (type) {
                // Each navigating branch first resets the Account tab to its root and then pushes
                // the order-specific destination onto it.
                APISessionType.Tickets -> HFENav.current?.navigateToTabRootThen(TabItem.Account) {
                    it.navigateRelative("ticketsAndPasses")
                }
                APISessionType.Food -> HFENav.current?.navigateToTabRootThen(TabItem.Account) {
                    // If the order was not found, an empty id is passed rather than skipping the
                    // navigation.
                    it.navigateToFoodOrder(foodOrder.value?.id ?: "")
                }
                APISessionType.Entitlements -> {
                    // Tickets are matched by extOrderId at tap time, so tickets that arrived after
                    // the screen opened are included. For example, two matching tickets open one
                    // TicketGroup, and a null or empty match falls back to the Current
                    // entitlements tab.
                    val tickets = user.accountTickets?.filter { it.extOrderId == orderId }
                    HFENav.current?.navigateToTabRootThen(TabItem.Account) {
                        if (!tickets.isNullOrEmpty()) {
                            it.navigateToTicketGroup(TicketGroup(tickets))
                        } else {
                            it.navigateToEntitlements(EntitlementsTabs.Current)
                        }
                    }
                }
                APISessionType.Any -> {}
            }
            context.clearUpToMain()
        },
        disabled = false,
    )

    val enableNotificationsFooter = if (showNotificationForOrder) {
        ButtonTitleAction(
            title = stringResource(R.string.food_enable_notifications),
            action = {
                AnalyticsTracker.trackEvent(AnalyticsEvent.PressedEnableNotificationsAfterCheckout)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Opens the system App info page for the package named in this string so the
                    // user can enable notifications there. It does not follow the running app's
                    // own package name.
                    data = Uri.fromParts("package", "com.dollywood.parkguide", null)
                }
                context.startActivity(intent)
            },
            disabled = false,
        )
    } else {
        null
    }

    // With the enable-notifications button present, the order button moves to the secondary slot.
    // Otherwise it is primary and there is no secondary button.
    ModalCommerceFlowScreen(
        title = stringResource(R.string.commerce_checkout_success_nav_title),
        closeButton = true,
        content = { CheckoutSuccessContentView(type, foodOrder.value) },
        // The notifications prompt takes the primary slot and moves the regular button to the secondary one
        primaryButton = enableNotificationsFooter ?: primaryFooter,
        secondaryButton = if (enableNotificationsFooter != null) primaryFooter else null,
        tertiaryButton = ButtonTitleAction(
            title = stringResource(R.string.generic_close),
            action = { (context.getActivity())?.finish() },
            disabled = false,
            customTextStyle = CompatUtils.primaryStyle15(MaterialTheme.typography),
        ),
        onClose = null,
    )
}
