/*
 * Renders the detail screen for one food order and its pieces: a bottom bar with the time window
 * and directions hint, scrolling content with status card, totals and items, an "on my way"
 * confirmation sheet, and the status message card. FoodOrderDetailsView finds the order summary in
 * the current user's food orders and gets a FoodOrderViewModel from Hilt. It shows the summary
 * until model.orderDetails is loaded, then prefers the details. Order status, from details or else
 * the summary, picks which primary, secondary and tertiary buttons ModalCommerceFlowScreen gets.
 * Every composable here renders nothing when localInfo has no index.
 */
package com.zalderex.app.composables.screens.food

import app.util.compat.CompatUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.commerce.ModalCommerceFlowScreen
import com.zalderex.app.composables.screens.commerce.ButtonTitleAction
import com.zalderex.app.composables.views.commerce.CartItemView
import com.zalderex.app.composables.views.commerce.OrderSummaryView
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.APIErrorSheetIfAvailableView
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.GenericEmptyStateView
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.composables.views.shared.timelineView
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularR
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.forks.htmlcompose.HtmlText
import com.zalderex.app.model.Action
import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.OrderStatusFull
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser
import java.time.Duration
import kotlinx.coroutines.launch

@Composable
fun FoodOrderDetailsBottomView(model: FoodOrderViewModel) {

    // Without an index no venue activity can be looked up, so the whole bottom view is skipped.
    val index = localInfo.current.index
            ?: return

    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {

        val typography = MaterialTheme.typography

        val details = model.orderDetails
        val summary = model.summary

        // Prefers the loaded details' interval, then the summary's, then an empty string, so the
        // format call below always gets a non-null argument.
        val timeString = details?.timeSlotAsInterval ?: summary.timeSlotAsInterval ?: ""

        // While details are still null the comparison is false, so the pickup wording is used even
        // for a delivery order until details arrive.
        val unformattedText = stringResource(
            if (details?.isDeliveryOrder == true) R.string.food_order_delivery_between else R.string.food_order_pickup_between
        )

        Text(
            text = String.format(unformattedText, timeString),
            modifier = Modifier.fillMaxWidth(),
            style = CompatUtils.primaryStyle15(typography),
            textAlign = TextAlign.Center
        )

        val etaMinutes = model.etaMinutes.value
        val directionsTitle = summary.getVenueActivity(index)?.title
        // The check is "not true" rather than "false", so the directions line also appears before
        // details load; all three conditions must hold or the line is omitted.
        if (details?.isDeliveryOrder != true &&
            etaMinutes != null &&
            directionsTitle != null
        ) {

            val unformattedDirections = stringResource(R.string.food_order_distance)

            // Arguments go in a fixed order, minutes first and venue title second, matching the
            // placeholders in food_order_distance; the result is rendered as HTML.
            HtmlText(
                text = String.format(unformattedDirections, etaMinutes, directionsTitle),
                modifier = Modifier.fillMaxWidth(),
                style = CompatUtils.tertiaryStyle12(typography),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun FoodOrderDetailsContentView(model: FoodOrderViewModel) {

    val scope = rememberCoroutineScope()

    // All content is wrapped in timelineView with a 15-second duration.
    timelineView(Duration.ofSeconds(15)) {

        Column {

            // The header item uses the full details once loaded and falls back to the summary, so
            // something is shown immediately.
            FoodOrdersOpenItemView(model.orderDetails ?: model.summary, false)

            val details = model.orderDetails
            // Status card, totals, items and help text only appear once details exist; with no
            // details and no load failure only the header item is shown.
            if (details != null) {

                val typography = MaterialTheme.typography

                FoodOrderStatusMessageView(details, Modifier.padding(dimensionResource(R.dimen.modulePadding)))

                // Arguments are positional, so their order must match OrderSummaryView's
                // parameters; only the total label and adjustments are named.
                OrderSummaryView(
                    stringResource(R.string.commerce_checkout_order_summary),
                    FontAwesomeRegularR.Icon.receipt,
                    details.orderTotalNetTaxesAndFees,
                    details.taxTotal,
                    details.feeTotal,
                    details.orderTotal,
                    details.orderDate,
                    details.orderPickupId,
                    details.tip,
                    totalLabel = stringResource(R.string.food_order_total_paid),
                    adjustments = details.adjustments
                )

                Text(
                    text = stringResource(R.string.food_cart_items_in_order),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.modulePadding)),
                    style = CompatUtils.primaryStyle19(typography)
                )

                Column {
                    // A null items list is treated as empty, so no rows are drawn rather than
                    // failing.
                    for (item in details.items ?: listOf()) {
                        CartItemView(item, APISessionType.Food, true)
                    }
                }

                Column(
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.modulePadding))
                        .padding(vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = stringResource(R.string.food_order_problems_title),
                        modifier = Modifier.fillMaxWidth(),
                        style = CompatUtils.primaryStyle19(typography),
                    )

                    Text(
                        text = stringResource(R.string.food_order_problems_text),
                        modifier = Modifier.fillMaxWidth(),
                        style = CompatUtils.tertiaryStyle15(typography)
                    )
                }

            } else if (model.loadFailed.value) {

                // Shown only when details are missing and the load failed; the retry runs
                // ReloadOrderAction in this composable's coroutine scope.
                GenericEmptyStateView(
                    title = stringResource(R.string.generic_error_title),
                    text = stringResource(R.string.generic_error_text),
                    cta = stringResource(R.string.generic_retry),
                    ctaAction = ReloadOrderAction(scope, model)
                )
            }
        }
    }
}

@Composable
fun FoodOrderDetailsOnMyWayConfirmationSheetView(model: FoodOrderViewModel) {
    val context = LocalContext.current
    // Returns before any remember call, so the sheet draws nothing when there is no index.
    val index = localInfo.current.index ?: return
    val scope = rememberCoroutineScope()
    val nav = LocalNav.current

    // derivedStateOf re-runs when snapshot state read inside changes, such as model.etaMinutes;
    // context and index are captured once, since remember has no keys.
    val onMyWaySuccessSheetText by remember { derivedStateOf {
        var text = context.getString(R.string.food_order_on_my_way_success_text_without_directions)
        val etaMinutes = model.etaMinutes.value
        val venueActivity = model.summary.getVenueActivity(index)
        val directionsTitle = venueActivity?.title
        if (etaMinutes != null && directionsTitle != null) {
            text = String.format(
                context.getString(R.string.food_order_on_my_way_success_text_with_directions),
                etaMinutes,
                directionsTitle
            )
        }
        text
    }}

    SheetAlert(
        icon = FontAwesomeRegularU.Icon.utensils,
        title = stringResource(R.string.food_order_on_my_way_success_title),
        subtitle = onMyWaySuccessSheetText,
        content = {},
        buttons = {
            HFEButton(
                text = stringResource(R.string.generic_ok),
                modifier = Modifier.fillMaxWidth(),
                style = HFEButtonStyle.Primary,
                size = HFEButtonSize.Standard,
                onClick = DismissOnMyWaySheetAction(scope, nav)
            )

            val etaMinutes = model.etaMinutes.value
            if (etaMinutes != null) {
                // The directions link is only offered when an ETA exists; activityId may be null
                // when the summary has no venue activity for the index.
                ActionLink(action = Action(
                    type = Action.ActionType.Map,
                    activityId = model.summary.getVenueActivity(index)?.id
                ), AlertAction.GetDirectionsButtonOnMyWay) { performAction ->
                    DirectionsButtonContent(scope, nav)(performAction)
                }
            }
        }
    )
}

@Composable
fun FoodOrderDetailsView(
    orderId: String
) {
    // All locals below are read before the early returns so they are in scope for the remembered
    // lambdas.
    val user = localUser.current
    val commerceManager = localCommerceManager.current
    val position = localPosition.current
    val nav = LocalNav.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val typography = MaterialTheme.typography

    val index = localInfo.current.index
            ?: return

    // When the order id is not among the user's food orders the screen renders nothing and no view
    // model is created.
    val summary = user.foodOrders.firstOrNull { it.id == orderId }
    ?: return

    val model: FoodOrderViewModel = hiltViewModel()

    val changeWindowLauncher = rememberLauncherForActivityResult(
        ChangePickupWindowContract()
    ) {
        // The callback ignores the activity result, so the order is reloaded after every return,
        // including a cancelled one.
        scope.launch {
            reloadFoodOrder(model)
        }
    }

    // Built once and reused by both primaryButton and secondaryButton; the title depends on
    // whether the summary is a delivery order.
    val changePickupWindowButton by remember { derivedStateOf {
        ButtonTitleAction(
            title = context.getString(
                if (summary.isDeliveryOrder) R.string.food_order_delivery_change_window
                else R.string.food_order_change_pickup_window
            ),
            disabled = false,
            customTextStyle = CompatUtils.primaryStyle15(typography),
            action = ChangePickupWindowAction(summary, index, commerceManager, changeWindowLauncher)
        )
    }}

    // Example: a pickup order in Submitted gets a disabled "on my way" button, in ConfirmPickup an
    // enabled one, and a delivery order in either gets none; PickupWindowExpired gets the
    // change-window button.
    val primaryButton by remember { derivedStateOf {
        // Status prefers loaded details and falls back to the summary, so buttons can change when
        // details arrive.
        when (val fullStatus = model.orderDetails?.fullStatus ?: summary.fullStatus) {

            OrderStatusFull.Submitted, OrderStatusFull.ConfirmPickup -> {
                if (summary.isDeliveryOrder) {
                    null
                } else {
                    ButtonTitleAction(
                        title = context.getString(R.string.food_order_on_my_way),
                        disabled = fullStatus == OrderStatusFull.Submitted,
                        action = {
                            scope.launch { model.sayOnMyWay(nav, scope) }
                        })
                }
            }

            OrderStatusFull.PickupWindowExpired -> changePickupWindowButton

            else -> null
        }
    }}

    val cancelButton by remember { derivedStateOf {
        ButtonTitleAction(
            title = context.getString(R.string.food_order_cancel),
            disabled = false,
            customTextStyle = CompatUtils.primaryStyle15(typography),
            action = SetProcessingAction(model))
    }}

    val secondaryButton by remember { derivedStateOf {
        // Secondary offers changing the window while the order is active, and cancelling once the
        // pickup window has expired.
        when (model.orderDetails?.fullStatus ?: summary.fullStatus) {

            OrderStatusFull.Submitted, OrderStatusFull.ConfirmPickup -> changePickupWindowButton

            OrderStatusFull.PickupWindowExpired -> cancelButton

            else -> null
        }
    }}

    val tertiaryButton by remember { derivedStateOf {
        when (model.orderDetails?.fullStatus ?: summary.fullStatus) {

            OrderStatusFull.Submitted, OrderStatusFull.ConfirmPickup -> {
                // Unlike the primary button this checks the loaded details, defaulting to false,
                // so before details load a delivery order still gets the cancel button here.
                if (model.orderDetails?.isDeliveryOrder ?: false) {
                    null
                } else {
                    cancelButton
                }
            }

            else -> null
        }
    }}

    val hideBottom by remember { derivedStateOf {
        // The bottom area stays hidden until details exist (null maps to true) and again once the
        // order reaches a final status.
        model.orderDetails?.isFinalStatus ?: true
    }}

    // While model.isLoading is true the loading container handles the screen in place of the flow
    // content.
    LoadingContainer(
        isLoading = model.isLoading.value
    ) {

        ModalCommerceFlowScreen(
            title = stringResource(R.string.food_details_title),
            content = {
                FoodOrderDetailsContentView(model)
            },
            bottomContent = {
                FoodOrderDetailsBottomView(model)
            },
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
            tertiaryButton = tertiaryButton,
            hideBottom = hideBottom
        )
    }

    // Shows the model's API error sheet when one is available, independent of loading state.
    APIErrorSheetIfAvailableView(model)

    // The confirm button clears isProcessing and launches cancelOrder. Dismissal only clears it.
    if (model.isProcessing.value) {
        AlertDialog(onDismissRequest = ClearProcessingAction(model), confirmButton = { Button(onClick =
            CancelOrderAction(model, scope)
        ) { Text(text = stringResource(R.string.food_order_cancel)) } }, dismissButton = { Button(onClick =
            ClearProcessingAction(model)
        ) { Text(text = stringResource(R.string.food_order_cancel_keep)) } },
            title = { Text(text = stringResource(R.string.food_order_cancel_confirm_title)) },
            text = { Text(text = stringResource(R.string.food_order_cancel_confirm_text)) })
    }
}

@Composable
fun FoodOrderStatusMessageView(order: OrderDetails, modifier: Modifier = Modifier) {
    val index = localInfo.current.index
        ?: return

    val fullStatus = order.fullStatus

    // When the status yields no details message for this order, no card is drawn at all.
    val content = fullStatus.detailsMessage(order.getVenueActivity(index), index) ?: return

    // Order matters: the shadow is drawn before clipping so it stays outside the rounded shape,
    // the background follows the clip to get rounded corners, and padding comes last so it sits
    // inside the background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .drawShadow(
                color = Color.Black,
                alpha = 0.5f,
                borderRadius = 4.dp,
                offsetX = 1.dp,
                offsetY = 2.dp
            )
            .clip(RoundedCornerShape(4.dp))
            .background(fullStatus.detailsMessageBackground())
            .padding(dimensionResource(R.dimen.modulePadding)),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        val typography = MaterialTheme.typography

        content.title?.let {
            HtmlText(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = CompatUtils.primaryStyle16(typography),
                textAlign = fullStatus.detailsMessageTitleAlignment,
            )
        }

        // The pickup number is shown only when the order has one and the status allows it; both
        // must hold.
        order.orderPickupId?.let {
            if (fullStatus.showsPickupNumber) {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = CompatUtils.primaryStyle16(typography),
                    textAlign = fullStatus.detailsMessageTitleAlignment
                )
            }
        }

        // The subtitle is always start-aligned, while the title and pickup number follow the
        // status's alignment.
        content.subtitle?.let {
            HtmlText(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = CompatUtils.tertiaryStyle12(typography),
                textAlign = TextAlign.Start
            )
        }

    }
}
