/*
 * Shows one point of interest on a map, with a bottom sheet for wayfinding toward it. The
 * composable reads the index from localInfo and looks up the activity by poiId, and it renders
 * nothing if either is null. ViewOnMapViewModel holds all the screen state: isLoading controls the
 * POI card, isDirectionsRequested controls following the user, and mapLevel and the wayfinding
 * info are kept there too. The sheet's initial value, the sheet content, the map margin and which
 * controls appear all branch on model.hasActivity(). Tapping the card assigns the activity to the
 * wayfinding info.
 */
@file:JvmName("ViewOnMapViewKt")

package com.zalderex.app.composables.views.explore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.CircleBackButton
import com.zalderex.app.composables.views.shared.MapMyLocation
import com.zalderex.app.composables.views.shared.POICardLarge as poiCardLarge
import com.zalderex.app.extensions.latLngBoundsEmpty
import com.zalderex.app.extensions.pxToDp
import com.zalderex.app.forks.BottomSheetScaffold
import com.zalderex.app.forks.BottomSheetValue
import com.zalderex.app.forks.rememberBottomSheetScaffoldState
import com.zalderex.app.forks.rememberBottomSheetState
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.localInfo
import modifiers.overlayPadding

/**
 * Entry composable for the screen; getDirections only affects whether the screen closes itself
 * when the wayfinding activity is null.
 */
@Composable
fun ViewOnMapView(poiId: String, getDirections: Boolean) {

    // Declare variables
    val index = localInfo.current.index ?: return
    // The remember has no keys, so the lookup runs once when this call enters composition; a
    // different poiId passed on a later recomposition returns the first result.
    val activity = remember {
        index.activitiesById?.get(poiId)
    } ?: return
    val model = hiltViewModel<ViewOnMapViewModel>()
    val nav = LocalNav.current
    rememberCoroutineScope()

    // The initial sheet value is read only when the state is first created, so it is Expanded only
    // if an activity already exists then. confirmStateChange vetoes a move only while an activity
    // exists and the target is Collapsed; for example, hasActivity true with target Collapsed
    // gives false, so the change is rejected.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        rememberBottomSheetState(
            if (model.hasActivity()) BottomSheetValue.Expanded else BottomSheetValue.Collapsed,
            confirmStateChange = {
                !model.hasActivity() || it != BottomSheetValue.Collapsed // Don't allow collapsing when activity is showing
            }
        )
    )

    // Captured here because the slide-in lambda below needs it to turn 40.dp into pixels.
    val density = LocalDensity.current

    BottomSheetScaffold(
        sheetContent = {
            if (model.hasActivity()) {
                // The sheet has content only once an activity is set; its callback turns on
                // directions, which makes the map follow the user.
                WayfindingSheetView(
                    wayfindingInfo = model.getWayfindingInfo()
                ) {
                    model.isDirectionsRequested.value = true // Tell view directions were requested
                }
            }
        },
        scaffoldState = bottomSheetScaffoldState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
    ) { scaffoldPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The marker is shown as selected while the card is visible or once wayfinding has an
            // activity. The larger bottom margin keeps the map clear of the expanded sheet.
            MapView(
                pois = listOf(activity),
                labels = model.info.index?.mapLabels ?: emptyList(),
                selectedActivity = if (model.isLoading.value || model.hasActivity()) activity else null,
                selectedMapLevel = model.mapLevel.value,
                bounds = model.info.index?.mapBounds ?: latLngBoundsEmpty,
                bottomMarginResourceId = if (model.hasActivity()) R.dimen.viewOnMapMapPadding else R.dimen.modulePadding,
                followUser = model.directionsRequested(),
                wayfindingInfo = model.getWayfindingInfo(),
                hasInteractedWithTheMap = true,
                setSelectedMarkerActivity = {
                    if (!model.hasActivity()) {
                        // A marker tap only opens the card before an activity is chosen;
                        // afterwards it does nothing.
                        model.isLoading.value = true
                    }
                },
                setSelectedMapLevel = { model.mapLevel.value = it },
                onMapClick = { model.isLoading.value = false },
                onMapMove = {
                    if (model.directionsRequested()) {
                        model.isDirectionsRequested.value = false
                    }
                    if (model.isLoading.value) {
                        model.isLoading.value = false
                    }
                }
            )

            Box(modifier = Modifier.fillMaxSize()) {

                // The sheet offset is in pixels and is converted to dp before subtracting 92.dp; a
                // sheet top at 600dp puts the button at 508dp.
                if (model.hasActivity()) {
                    // Keep the button just above the top edge of the bottom sheet
                    MapMyLocation(
                        model.directionsRequested(),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(y = bottomSheetScaffoldState.bottomSheetState.offset.value.pxToDp() - 92.dp)
                            .padding(end = dimensionResource(R.dimen.cardMargin))
                    ) {
                        model.isDirectionsRequested.value = !model.directionsRequested()
                    }
                }

                Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {

                    // Before an activity is chosen, the level selector and the location button sit
                    // in one bottom row. The weighted Spacer pushes the location button to the
                    // right edge.
                    if (!model.hasActivity()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = dimensionResource(R.dimen.cardMargin))
                                .padding(horizontal = dimensionResource(R.dimen.cardMargin)),
                            verticalAlignment = Alignment.Bottom
                        ) {
                            ExploreMapLevelSelectorView(
                                level = model.mapLevel.value,
                            ) {
                                model.mapLevel.value = it
                            }
                            Spacer(modifier = Modifier.weight(1f))
                            MapMyLocation(model.directionsRequested()) {
                                model.isDirectionsRequested.value = !model.directionsRequested()
                            }
                        }
                    }

                    // The card is tied to isLoading and slides in from 40dp below its final
                    // position.
                    AnimatedVisibility(model.isLoading.value,
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.cardMargin)),
                        enter = slideInVertically(initialOffsetY = { with(density) { 40.dp.roundToPx() } }),
                        exit = slideOutVertically()
                    ) {
                        poiCardLarge(
                            poi = activity,
                            modifier = Modifier.padding(horizontal = 15.dp),
                            showViewOnMap = false
                        ) {
                            // The card is hidden first, then the activity is assigned; that
                            // assignment is what the LaunchedEffect below keys on.
                            model.isLoading.value = false
                            model.getWayfindingInfo().activity = activity
                        }
                    }
                }
            }

            // The back button is drawn last in its own full-size box so it stays above the map and
            // the other controls.
            Box(modifier = Modifier.fillMaxSize().overlayPadding()) {
                CircleBackButton(
                    modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding))
                ) { nav.navigateBack() }
            }

        }
    }

    // Runs on first composition and again whenever the wayfinding activity changes. With
    // getDirections true and no activity, including right at launch, it navigates back.
    LaunchedEffect(model.getWayfindingInfo().activity) {
        if (model.getWayfindingInfo().activity == null && getDirections) {
            nav.navigateBack()
        }
    }
}

/**
 * Preview with a fixed poiId and getDirections false, wrapped in ContextsPreview.
 */
@Preview
@Composable
private fun ViewOnMapViewPreview() {
    ContextsPreview {
        ViewOnMapView(poiId = "guid:eab43af3-c409-447f-9e4c-0cf8dd4a9bb0", getDirections = false)
    }
}
