/*
 * Renders the body of the bottom sheet that guides the user to a chosen activity. Every composable
 * here reads and writes the one shared WayfindingInfo object. WayfindingSheetView picks one of
 * three layouts. If the device location is in the same property as the destination, it shows the
 * single-route in-park content, or the multi-option content when multistop routing is on in
 * config. Otherwise it shows the cross-property content. The in-park layouts move from a preview
 * state to an in-progress state through isWayfindingInProgress. Every layout ends wayfinding by
 * setting wayfindingInfo.activity to null, which empties the sheet on the next recomposition.
 */
package com.zalderex.app.composables.views.explore

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.HFESwitchRow
import com.zalderex.app.composables.views.shared.POICardSmall
import com.zalderex.app.composables.views.shared.CalloutAction
import com.zalderex.app.config.Config
import com.zalderex.app.config.RoutingMethod
import com.zalderex.app.extensions.AnalyticsEvent
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asLocation
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.stripHtml
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.WayfindingInfo
import com.zalderex.app.model.activitiesFromIds
import com.zalderex.app.service.AnalyticsEvent as AnalyticsEventType
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPositionManager
import com.zalderex.app.service.LocalPreferences
import app.util.compat.CompatUtils
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Content shown in a bottom sheet when wayfinding to a destination
 */
@Composable
fun WayfindingSheetView(wayfindingInfo: WayfindingInfo, startedDirections: () -> Unit) {
    val finish = { wayfindingInfo.activity = null }
    // The whole sheet body needs a non-null activity. Once any button here clears
    // wayfindingInfo.activity, this let is skipped and the sheet renders nothing.
    wayfindingInfo.activity?.let { activity ->
        Column {
            // Reserves vertical space equal to the sheet's drag handle so the content starts below
            // it.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.bottomSheetHandleHeight)))

            val location = LocalPositionManager.current.location
            // A null location makes this false, so a user without a position fix always goes to
            // the cross-property branch. That branch also returns early without a location, so
            // only the spacer above is shown.
            val isWithinSameProperty = location != null && activity.isWithinSamePropertyForWayfinding(
                LocalInfo.current.index, location
            )

            if (isWithinSameProperty) {
                // The config flag is read on each composition, so changing it switches which
                // in-park layout is used.
                if (Config.Map.multistopRouting.value) {
                    WayfindingSheetViewInParkContentMultipleOptions(wayfindingInfo = wayfindingInfo, startedDirections = startedDirections)
                } else {
                    WayfindingSheetInParkContentView(wayfindingInfo = wayfindingInfo, startedDirections = startedDirections)
                }
            } else {
                // Example: if the user is in one property and the destination in another,
                // isWithinSameProperty is false and the sheet shows transfer options instead of a
                // route.
                WayfindingSheetCrossPropertyContentView(wayfindingInfo = wayfindingInfo, startedDirections = startedDirections)
            }
        }
    }
}

/**
 * Content shown when wayfinding to a destination in the same park
 */
@Composable
fun WayfindingSheetInParkContentView(wayfindingInfo: WayfindingInfo, startedDirections: () -> Unit) {
    // Derived from the selected routing method, so the accessible switch follows that state
    // instead of keeping its own boolean. It is true only for RoutingMethod.accessible.
    val isAccessibleRoute = remember {
        derivedStateOf {
            wayfindingInfo.selectedRoutingMethod == RoutingMethod.accessible
        }
    }

    // Returns before any analytics or UI when there is no activity in this composition.
    val activity = wayfindingInfo.activity ?: return

    // During navigation this reports a Wayfinding event with its third argument false. In the
    // preview before Start it reports WayfindingPreview instead. Both carry the raw value of the
    // selected routing method.
    AnalyticsEvent(
        if (wayfindingInfo.isWayfindingInProgress) {
            AnalyticsEventType.Wayfinding(activity, wayfindingInfo.selectedRoutingMethod.rawValue, false)
        } else {
            AnalyticsEventType.WayfindingPreview(activity, wayfindingInfo.selectedRoutingMethod.rawValue)
        }
    )

    Column {
        Column(
            modifier = Modifier
                .border(1.dp, listOf(Edge.Bottom), colorResource(id = R.color.separator))
                .padding(horizontal = dimensionResource(id = R.dimen.modulePadding))
        ) {
            (wayfindingInfo.selectedRoute?.formattedTitle() ?: stringResource(R.string.wayfinding_calculating)).let {
                // Until a route is computed, selectedRoute is null, so this title and the detail
                // line below both show the same calculating placeholder.
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = CompatUtils.loraBoldStyle19(MaterialTheme.typography),
                )
            }
            (wayfindingInfo.selectedRoute?.formattedDetail() ?: stringResource(R.string.wayfinding_calculating)).let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
                )
            }

            // The format string takes the activity title, or an empty string when the title is
            // null.
            Text(
                text = stringResource(R.string.wayfinding_directions_to).format(activity.title ?: ""),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
            )
            // Floor-level instructions appear only when present and not blank, so text that is
            // only whitespace is skipped.
            activity.floorLevelWayfindingInstructions?.let { instructions ->
                if (instructions.isNotBlank()) {
                    Text(
                        text = instructions,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                        style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
                    )
                }
            }
        }

        // The accessible toggle appears only in the preview state, and only if accessible is one
        // of the configured multimodal methods. Once directions start, the method can no longer be
        // changed here.
        if (!wayfindingInfo.isWayfindingInProgress && Config.Map.multimodalRouting.value.contains(
                RoutingMethod.accessible
            )
        ) {
            HFESwitchRow(
                isOn = isAccessibleRoute.value,
                onCheckedChange = { isAccessibleRoute ->
                    wayfindingInfo.selectedRoutingMethod = when (isAccessibleRoute) {
                        // Turning the switch off always selects walking, not whichever method was
                        // selected before accessible.
                        true -> RoutingMethod.accessible
                        false -> RoutingMethod.walking
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, listOf(Edge.Bottom), colorResource(id = R.color.separator))
                    .padding(horizontal = dimensionResource(id = R.dimen.modulePadding)),
            ) {
                Text(text = stringResource(R.string.wayfinding_accessible_route))
            }
        }

        Column(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.modulePadding)),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The buttons depend on state: Exit while navigating, Start and Cancel during the
            // preview.
            if (wayfindingInfo.isWayfindingInProgress) {
                // Exit clears the activity and resets the in-progress flag, so the flag does not
                // carry over to the next activity set on this WayfindingInfo.
                HFEButton(
                    text = stringResource(id = R.string.wayfinding_exit),
                    modifier = Modifier.fillMaxWidth(),
                    icon = FontAwesomeRegularC.Icon.circleXmark,
                    size = HFEButtonSize.Standard,
                    onClick = {
                        wayfindingInfo.activity = null
                        wayfindingInfo.isWayfindingInProgress = false
                    }
                )
            } else {
                // Start sets the in-progress flag before calling the caller's startedDirections
                // callback. The callback therefore runs with navigation state already on.
                HFEButton(
                    text = stringResource(id = R.string.wayfinding_start),
                    onClick = {
                        wayfindingInfo.isWayfindingInProgress = true
                        startedDirections()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    icon = FontAwesomeRegularL.Icon.locationArrow,
                    size = HFEButtonSize.Standard,
                )

                // Cancel clears only the activity, because the in-progress flag is already false
                // in this branch.
                HFEButton(
                    text = stringResource(id = R.string.generic_cancel),
                    modifier = Modifier.fillMaxWidth(),
                    style = HFEButtonStyle.Secondary,
                    size = HFEButtonSize.Standard,
                    onClick = {
                        wayfindingInfo.activity = null
                    }
                )
            }
        }
    }
}

/**
 * Used instead of the single-route content when multistop routing is on. It adds one button per
 * configured transport mode, each labelled with that mode's route title. It also adds a
 * driving-directions button that opens a confirmation dialog and then hands off to the device's
 * map app with a geo URI. The analytics, title texts, instruction texts and Start/Exit/Cancel
 * buttons follow the same rules as the single-route in-park content.
 */
@Composable
fun WayfindingSheetViewInParkContentMultipleOptions(wayfindingInfo: WayfindingInfo, startedDirections: () -> Unit) {
    // Controls whether the dialog is shown. The driving button sets it, and every dialog button or
    // dismissal resets it.
    var drivingDirectionsAlert by remember { mutableStateOf(false) }
    val activity = wayfindingInfo.activity ?: return

    // Makes the same state-based analytics choice as the single-route layout: Wayfinding while in
    // progress, WayfindingPreview otherwise.
    AnalyticsEvent(
        if (wayfindingInfo.isWayfindingInProgress) {
            AnalyticsEventType.Wayfinding(activity, wayfindingInfo.selectedRoutingMethod.rawValue, false)
        } else {
            AnalyticsEventType.WayfindingPreview(activity, wayfindingInfo.selectedRoutingMethod.rawValue)
        }
    )

    Column {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.modulePadding))
        ) {
            // The title takes the remaining row width through weight, so the detail text sits at
            // the end at its natural width.
            Row {
                (wayfindingInfo.selectedRoute?.formattedTitle() ?: stringResource(R.string.wayfinding_calculating)).let {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f),
                        style = CompatUtils.loraBoldStyle19(MaterialTheme.typography),
                    )
                }
                (wayfindingInfo.selectedRoute?.formattedDetail() ?: stringResource(R.string.wayfinding_calculating)).let {
                    Text(
                        text = it,
                        style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
                    )
                }
            }

            Text(
                text = stringResource(R.string.wayfinding_directions_to).format(activity.title ?: ""),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
            )
            activity.floorLevelWayfindingInstructions?.let { instructions ->
                if (instructions.isNotBlank()) {
                    Text(
                        text = instructions,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                        style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
                    )
                }
            }
        }

        // The mode and driving buttons exist only in the preview state. Once navigation starts,
        // the chosen method is fixed for this sheet.
        if (!wayfindingInfo.isWayfindingInProgress) {
            Column(
                modifier = Modifier
                    .border(1.dp, listOf(Edge.Bottom), colorResource(id = R.color.separator))
                    .padding(horizontal = dimensionResource(id = R.dimen.modulePadding))
                    .padding(bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Mode of transport
                    for (method in Config.Map.multimodalRouting.value) {
                        // The label comes from routes keyed by method, so a method with no
                        // computed route shows an empty label. The button for the currently
                        // selected method is styled Primary and every other one Tertiary. Tapping
                        // a button only updates selectedRoutingMethod.
                        HFEButton(
                            text = wayfindingInfo.routes[method]?.formattedTitle() ?: "",
                            leadingIcon = method.icon,
                            style = if (method == wayfindingInfo.selectedRoutingMethod) {
                                HFEButtonStyle.Primary
                            } else {
                                HFEButtonStyle.Tertiary
                            },
                            onClick = {
                                wayfindingInfo.selectedRoutingMethod = method
                            }
                        )

                    }
                }

                // Driving directions
                HFEButton(
                    text = stringResource(R.string.wayfinding_driving_button),
                    style = HFEButtonStyle.Tertiary,
                    icon = FontAwesomeRegularA.Icon.arrowUpRightFromSquare,
                    leadingIcon = FontAwesomeRegularC.Icon.car,
                    opensExternally = true,
                    onClick = {
                        drivingDirectionsAlert = true
                    }
                )
            }
        }

        Column(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.modulePadding)),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (wayfindingInfo.isWayfindingInProgress) {
                HFEButton(
                    text = stringResource(id = R.string.wayfinding_exit),
                    icon = FontAwesomeRegularC.Icon.circleXmark,
                    size = HFEButtonSize.Standard,
                    onClick = {
                        wayfindingInfo.activity = null
                        wayfindingInfo.isWayfindingInProgress = false
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                HFEButton(
                    text = stringResource(id = R.string.wayfinding_start),
                    onClick = {
                        wayfindingInfo.isWayfindingInProgress = true
                        startedDirections()
                    },
                    icon = FontAwesomeRegularL.Icon.locationArrow,
                    size = HFEButtonSize.Standard,
                    modifier = Modifier.fillMaxWidth()
                )

                HFEButton(
                    text = stringResource(id = R.string.generic_cancel),
                    style = HFEButtonStyle.Secondary,
                    size = HFEButtonSize.Standard,
                    onClick = {
                        wayfindingInfo.activity = null
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    // The dialog is composed outside the main Column, and only while the flag is true. The context
    // and coroutine scope are also obtained only inside this condition.
    if (drivingDirectionsAlert) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        AlertDialog(
            onDismissRequest = {
                drivingDirectionsAlert = false
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        // Use device Maps to show driving directions
                        val coordinate = activity.coordinate
                        if (coordinate != null) {
                            // If the activity has no coordinate, nothing is launched and OK just
                            // closes the dialog. Example: latitude 12.5, longitude -3.25 and title
                            // "Gate" give geo:0,0?q=12.500000,-3.250000 (Gate). Locale.US keeps a
                            // period as the decimal separator whatever the device locale. The q
                            // query asks the map app for that point, with the label in
                            // parentheses.
                            val coord = coordinate.asLocation
                            // The launch runs in the scope bound to this composition, and the flag
                            // is reset right after it is started, so the dialog closes at once.
                            scope.launch {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW, Uri.parse(
                                            String.format(
                                                Locale.US,
                                                "geo:0,0?q=%f,%f (%s)",
                                                coord.latitude,
                                                coord.longitude,
                                                activity.title ?: ""
                                            )
                                        )
                                    )
                                )
                            }
                        }

                        drivingDirectionsAlert = false
                    }
                ) {
                    Text(text = stringResource(R.string.generic_ok))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        drivingDirectionsAlert = false
                    }
                ) {
                    Text(text = stringResource(R.string.generic_cancel))
                }
            },
            title = {
                Text(text = stringResource(R.string.app_name))
            },
            text = {
                Text(text = stringResource(R.string.wayfinding_driving_alert))
            }
        )
    }
}

/**
 * Content shown when wayfinding to a destination in a different park
 */
@Composable
fun WayfindingSheetCrossPropertyContentView(
    wayfindingInfo: WayfindingInfo,
    startedDirections: () -> Unit
) {
    // These lookups each return early, rendering nothing and sending no analytics, when any of
    // these is missing: the activity, the data index, the destination's property, the user's
    // location, or the property containing that location.
    val activity = wayfindingInfo.activity ?: return
    val index = LocalInfo.current.index ?: return
    val destinationProperty = activity.propertyObject(index) ?: return
    val currentUserProperty =
        index.currentUserProperty(LocalPositionManager.current.location ?: return) ?: return

    // Always reports a Wayfinding event with its third argument true, whatever
    // isWayfindingInProgress is, because this layout has no preview or Start step.
    AnalyticsEvent(
        AnalyticsEventType.Wayfinding(activity, wayfindingInfo.selectedRoutingMethod.rawValue, true)
    )

    Column {
        Column(
            modifier = Modifier
                .border(1.dp, listOf(Edge.Bottom), colorResource(id = R.color.separator))
                .padding(horizontal = dimensionResource(id = R.dimen.modulePadding))
        ) {
            // Title
            Text(
                text = stringResource(R.string.wayfinding_directions_to).format(activity.title ?: ""),
                modifier = Modifier.fillMaxWidth(),
                style = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
            )
            // Names the destination's property, as distinct from the property the user is standing
            // in.
            Text(
                text = stringResource(R.string.wayfinding_crossproperty_in).format(destinationProperty.name),
                modifier = Modifier.fillMaxWidth(),
                style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
            )
            // The transfer text comes from the user's current property, not the destination's.
            // HTML is stripped first, and a blank result is hidden.
            currentUserProperty.crossPropertyDirections?.stripHtml()?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
                )
            }
        }
        Column {
            // The crossPropertyPOIs ids are resolved to activities through the index, and each
            // activity gets a small card. Ids that resolve to nothing depend on activitiesFromIds
            // and are not handled here.
            for (transportationActivity in currentUserProperty.crossPropertyPOIs.activitiesFromIds(index)) {
                POICardSmall(
                    transportationActivity,
                    type = CalloutAction.CrossPropertyDirections {
                        // Making the transportation POI the new destination reruns
                        // WayfindingSheetView's property check for that POI. If it is in the
                        // user's current property, the sheet switches to an in-park layout with a
                        // route to it.
                        wayfindingInfo.activity = transportationActivity
                    }
                )
            }
            // Cancel is the only way out of this layout; clearing the activity empties the sheet.
            HFEButton(
                text = stringResource(id = R.string.generic_cancel),
                onClick = {
                    wayfindingInfo.activity = null
                },
                style = HFEButtonStyle.Secondary,
                size = HFEButtonSize.Standard,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        dimensionResource(
                            id = R.dimen.modulePadding
                        )
                    )
            )
        }
    }
}

/**
 * The preview builds WayfindingInfo from the locals supplied by ContextsPreview and a composition
 * scope.
 */
@Preview
@Composable
private fun WayfindingSheetViewPreview() {
    // The scope is created outside ContextsPreview and passed into WayfindingInfo, so any
    // coroutines that object starts are tied to this preview's composition.
    val scope = rememberCoroutineScope()
    ContextsPreview {
        // WayfindingInfo takes the info, preferences and position locals that ContextsPreview
        // provides, and they are read inside its content block.
        WayfindingSheetView(
            wayfindingInfo = WayfindingInfo(
                LocalInfo.current,
                LocalPreferences.current,
                LocalPositionManager.current,
                scope
            ),
            startedDirections = {}
        )
    }
}
