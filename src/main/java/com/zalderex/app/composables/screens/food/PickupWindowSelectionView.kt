/*
 * Builds the screen where a guest picks a pickup or delivery time slot for a restaurant, backed by
 * PickupWindowSelectionViewModel. PickupWindowSelectionView looks up the restaurant, the venue and
 * an optional delivery location from composition locals. It wraps a modal commerce layout whose
 * content is PickupWindowSelectionContentView and whose Continue button raises the model's
 * submitting flag. That flag keys an effect that either changes the slot on an existing order or
 * starts a new selection, then lowers the flag. The content view reloads slots whenever the
 * model's selectedDate changes, drops ended slots, and shows an error, an empty state, or a
 * two-per-row grid of slot buttons that writes the model's selectedTimeSlot.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.commerce.ButtonTitleAction
import com.zalderex.app.composables.screens.commerce.ModalCommerceFlowScreen
import com.zalderex.app.composables.views.components.APIErrorSheetIfAvailableView
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.GenericEmptyStateContentObjectView
import com.zalderex.app.composables.views.shared.GenericEmptyStateView
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularE
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.api.DeliveryLocation
import com.zalderex.app.model.api.Venue
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.localCommerceManager as LocalCommerceManager
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localUser as LocalUser
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.toPairs
import java.util.Date

/**
 * Header showing the restaurant title, blank when null, and a row with a pin icon and the location
 * title only when the activity has one.
 */
@Composable
fun PickupWindowSelectionVenueNameAndLocationView(restaurant: HFEActivity) {
    val mPad = dimensionResource(R.dimen.modulePadding)
    val title = restaurant.title ?: ""

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(mPad),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall)

        restaurant.location?.title?.let { loc ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                FontIcon(
                    icon = FontAwesomeRegularL.Icon.locationDot,
                    size = 12.dp,
                    color = colorResource(R.color.detailsTitle)
                )
                Text(
                    text = loc,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Returns without drawing anything if the info index, the activity with restaurantId, or the venue
 * with venueId among the manager's venues is missing. A non-null orderId makes Continue change
 * that order's slot; otherwise a new selection is made.
 */
@Composable
fun PickupWindowSelectionView(
    restaurantId: String,
    venueId: String,
    orderId: String?,
    changeModally: Boolean
) {
    val manager = LocalCommerceManager.current
    val info = LocalInfo.current
    val user = LocalUser.current
    val nav = LocalNav.current
    val context = LocalContext.current

    val index = info.index ?: return
    val activity = index.activitiesById?.get(restaurantId) ?: return
    val venue = manager.venues.firstOrNull { it.id == venueId } ?: return
    // The delivery location is fetched only for activities flagged for delivery. For pickup it
    // stays null, and the content view then always uses the generic empty state.
    val deliveryLocation = if (activity.deliveryLocation) manager.getDeliveryLocation2() else null

    val viewModel = hiltViewModel<PickupWindowSelectionViewModel>()
    // Continue stays disabled until a slot is selected, and pressing it only raises the submitting
    // flag; the actual work runs in the effect keyed on that flag below.
    val action = ButtonTitleAction(
        title = stringResource(R.string.generic_continue),
        disabled = viewModel.selectedTimeSlot.value == null,
        action = { viewModel.submitting.value = true }
    )
    val submitting = viewModel.submitting

    LoadingContainer(isLoading = submitting.value) {
        ModalCommerceFlowScreen(
            title = stringResource(
                when (activity.deliveryLocation) {
                    true -> R.string.food_window_delivery_title
                    false -> R.string.food_window_title
                }
            ),
            closeButton = true,
            content = {
                PickupWindowSelectionContentView(viewModel, activity, venue, deliveryLocation)
            },
            bottomContent = {
                PickupWindowSelectionBottomDisclaimerView()
            },
            primaryButton = action
        )
    }

    // Composed beside the loading container rather than inside it, so the view model's error sheet
    // can appear while the modal is covered.
    APIErrorSheetIfAvailableView(viewModel)

    // Setting submitting to true restarts this effect, which runs the change or select call and
    // then lowers the flag; the restart caused by the flag going back to false does nothing. The
    // flag is lowered only when a slot is selected, and Continue can only be pressed once one is.
    LaunchedEffect(submitting.value) {
        if (submitting.value) {
            val timeslot = viewModel.selectedTimeSlot.value
            if (timeslot != null) {
                if (orderId != null) {
                    viewModel.changeTimeSlot(context, activity, venue, orderId, timeslot)
                } else {
                    viewModel.selectTimeslot(context, nav, activity, venue, timeslot, deliveryLocation)
                }
                // Reached once the change or select call has returned, so the loading overlay
                // stays up until then.
                viewModel.submitting.value = false
            }
        }
    }
}

/**
 * Footer row with a warning icon and the disclaimer text, the text filling the row's remaining
 * width.
 */
@Composable
fun PickupWindowSelectionBottomDisclaimerView() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        FontIcon(
            icon = FontAwesomeRegularE.Icon.exclamationCircle,
            size = 20.dp,
            color = colorResource(R.color.detailsTitle)
        )
        Text(
            text = stringResource(R.string.food_window_disclaimer),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Draws the header, then exactly one of: a retry error or nothing while slots are null, an empty
 * state when no shown slot is available, or the intro and slot grid. Returns without drawing when
 * the info index is missing.
 */
@Composable
fun PickupWindowSelectionContentView(
    model: PickupWindowSelectionViewModel,
    restaurant: HFEActivity,
    venue: Venue,
    deliveryLocation: DeliveryLocation?
) {
    val context = LocalContext.current
    val nav = LocalNav.current
    val info = LocalInfo.current
    val mPad = dimensionResource(R.dimen.modulePadding)
    val index = info.index ?: return

    PickupWindowSelectionVenueNameAndLocationView(restaurant)

    LoadingContainer(isLoading = model.isLoadingTimeSlots.value) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
        ) {
            // Slots whose end time is null or not in the future are dropped, so a list holding
            // only past slots falls into the empty branch. A null result means no slot list is
            // present yet.
            val displayedTimeSlots = model.timeSlots.value
                ?.filter { it.slotEndDateTime?.isInFuture ?: false }
            if (displayedTimeSlots == null) {
                // With null slots and no failure flag, nothing is drawn in this column.
                if (model.loadFailed.value) {
                    // Retry sets selectedDate to a new Date, which changes the key of the load
                    // effect at the bottom and loads the slots again.
                    GenericEmptyStateView(
                        title = stringResource(R.string.generic_error_title),
                        text = stringResource(R.string.generic_error_text),
                        cta = stringResource(R.string.generic_retry),
                        ctaAction = { model.selectedDate.value = Date() }
                    )
                }
            } else if (displayedTimeSlots.isEmpty() || !displayedTimeSlots.any { it.isAvailable }) {
                // The restaurant's own no-timeslot content takes priority over the index-wide one.
                // If either list is null or empty, that source gives null.
                val emptyState = restaurant.deliveryNoTimeslots?.firstOrNull()
                    ?: index.deliveryNoTimeslots?.firstOrNull()
                // The content object is shown only for delivery activities that have both a
                // delivery location and such content. Every other case falls back to the generic
                // empty state, whose View on Map action finishes the hosting activity before it
                // navigates.
                if (deliveryLocation != null && restaurant.deliveryLocation && emptyState != null) {
                    GenericEmptyStateContentObjectView(emptyState, AlertAction.FoodDeliveryEmptyState)
                } else {
                    GenericEmptyStateView(
                        title = stringResource(R.string.food_window_empty_title),
                        text = stringResource(R.string.food_window_empty_text),
                        cta = stringResource(R.string.card_button_view_on_map),
                        ctaAction = {
                            context.getActivity()?.finish()
                            HFENav.current?.navigateToViewOnMap(restaurant)
                        }
                    )
                }
                // Keyed on Unit, so the event fires once each time this empty branch enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.TimeslotsUnavailable(restaurant, venue))
                }
            } else {
                Text(
                    text = stringResource(when (restaurant.deliveryLocation) {
                        true -> R.string.food_window_delivery_intro
                        false -> R.string.food_window_intro
                    }),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(mPad),
                    style = MaterialTheme.typography.bodyLarge
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(mPad),
                    modifier = Modifier.padding(mPad)
                ) {
                    // Slots are grouped into pairs, one pair per row. Null members are skipped
                    // below, so a row can hold a single button.
                    val pairs = displayedTimeSlots.toPairs()
                    // When collapsed, the grid shows slotLimit / 2 pairs. For example, slotLimit 8
                    // gives 4 rows and at most 8 slots; integer division makes slotLimit 7 give 3
                    // rows.
                    val limited = if (model.showAll) pairs else pairs.take(model.slotLimit / 2)

                    limited.forEach { pair ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(mPad)
                        ) {
                            pair.toList().filterNotNull().forEach { slot ->
                                val selected = slot == model.selectedTimeSlot.value
                                // Unavailable slots are still shown, but disabled. Tapping the
                                // selected slot clears the selection, which disables Continue
                                // again.
                                HFEButton(
                                    text = slot.startEndIntervalAsString,
                                    disabled = !slot.isAvailable,
                                    style = if (selected) HFEButtonStyle.Primary else HFEButtonStyle.Secondary,
                                    size = HFEButtonSize.Medium,
                                    modifier = Modifier.weight(1f), // make equal-width in row
                                    onClick = {
                                        model.selectedTimeSlot.value = if (selected) null else slot
                                    }
                                )
                            }
                        }
                    }

                    // The toggle appears only when the filtered count exceeds slotLimit, for
                    // example 9 slots with slotLimit 8. With exactly 8 slots, all of them fit in
                    // the collapsed grid and no toggle is drawn.
                    if (displayedTimeSlots.size > model.slotLimit) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .noRippleClickable {
                                    // Flipping showAll switches between the collapsed and the full
                                    // grid, and also swaps the label between less and more and the
                                    // chevron between up and down.
                                    model.showAll = !model.showAll
                                }
                        ) {
                            Text(
                                text = stringResource(
                                    if (model.showAll) R.string.food_window_less else R.string.food_window_more
                                ).uppercase(),
                                color = colorResource(R.color.accent),
                                style = MaterialTheme.typography.labelLarge
                            )
                            FontIcon(
                                icon = if (model.showAll) {
                                    FontAwesomeRegularA.Icon.angleUp
                                } else {
                                    FontAwesomeRegularA.Icon.angleDown
                                },
                                size = 12.dp,
                                color = colorResource(R.color.accent)
                            )
                        }
                    }
                }
            }
        }
    }
    // Loads slots on first composition and again each time selectedDate changes, such as from the
    // retry action.
    LaunchedEffect(model.selectedDate.value) {
        model.loadTimeSlots(venue)
    }
    // Runs once on entry: diff is selectedDate minus now in whole seconds. A date more than 10
    // seconds ahead, for example 60 s, is reset to now, which restarts the load effect above; a
    // date at or behind now is left unchanged.
    LaunchedEffect(Unit) {
        val diff = (model.selectedDate.value.time - Date().time) / 1000
        if (diff > 10) model.selectedDate.value = Date()
    }
}
