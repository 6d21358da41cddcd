/*
 * Builds the explore screen: a map with overlay controls under a bottom sheet whose content is
 * either a point-of-interest list or a wayfinding sheet, depending on the view model's wayfinding
 * state. ExploreViewModel holds all the screen state. The composable reads it to pick the peek
 * height, the sheet content and which controls to show, and writes changes back through callbacks
 * from the map, the list and the buttons. Launched effects link the sheet's expanded state to
 * selection, search and wayfinding. One of them takes a pending navigation request from LocalNav,
 * applies it and then clears it.
 */
package com.zalderex.app.composables.screens.explore

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.explore.ExploreMapLevelSelectorView
import com.zalderex.app.composables.views.explore.MapQRCodeInfoButtonView
import com.zalderex.app.composables.views.explore.MapView
import com.zalderex.app.composables.views.explore.POIListView
import com.zalderex.app.composables.views.explore.propertyFiltersView as PropertyFiltersView
import com.zalderex.app.composables.views.explore.WayfindingSheetView as wayfindingSheet
import com.zalderex.app.composables.views.shared.MapMyLocation
import com.zalderex.app.composables.views.shared.QRCodeButtonWithInAppCameraView
import com.zalderex.app.composables.views.shared.SortOrder
import com.zalderex.app.composables.views.shared.POICardLarge as poiCardLarge
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.latLngBoundsEmpty as LatLngBoundsEmpty
import com.zalderex.app.extensions.pxToDp
import com.zalderex.app.extensions.toggle
import com.zalderex.app.forks.BottomSheetScaffold
import com.zalderex.app.forks.BottomSheetValue
import com.zalderex.app.forks.rememberBottomSheetScaffoldState
import com.zalderex.app.forks.rememberBottomSheetState
import com.zalderex.app.service.Contexts
import com.zalderex.app.service.localInfo as LocalInfo

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ExploreScreen() {
    val model = hiltViewModel<ExploreViewModel>()
    val scope = rememberCoroutineScope()
    val nav = LocalNav.current
    val info = LocalInfo.current
    // confirmStateChange vetoes only a move to Collapsed while wayfinding is active, so the
    // wayfinding sheet cannot be swiped down. Every other transition is allowed, and outside
    // wayfinding every change passes.
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed, confirmStateChange = { value ->
        !model.isWayfinding() || value != BottomSheetValue.Collapsed
    }))
    val density = LocalDensity.current
    val bottomSeatShape = RoundedCornerShape(10f.dp, 10f.dp)
    // While wayfinding the peek is 0 dp, so the sheet is either hidden or expanded. Otherwise it
    // is the explore peek height when nothing is selected, and only the handle height when a POI
    // card is showing.
    val peekHeight = if (model.isWayfinding()) 0.dp
    else dimensionResource(id = if (model.selectedActivity.value == null) R.dimen.exploreSheetPeekHeight else R.dimen.bottomSheetHandleHeight)

    // Sheet content follows the same wayfinding test as the peek height. The wayfinding sheet's
    // callback turns follow-my-location back on.
    BottomSheetScaffold(scaffoldState = scaffoldState, sheetContent = {
        if (model.isWayfinding()) wayfindingSheet(model.getWayfindingInfo()) { model.setMyLocationEnabled(true) }
        else POIListView(
            model.info.index?.properties?.filter { model.selectedPropertyIds.contains(it.id) } ?: emptyList(),
            model.pois.value,
            model.featuredPOIs.value,
            model.currentFilters(),
            { model.filters.value = it },
            model.activityLists.value,
            model.currentActivityList(),
            { model.selectedActivityList.value = if (model.currentActivityList() == it) null else it },
            model.currentSearchText(),
            { model.searchText.value = it },
            model.isSearchActive(),
            { model.searchActive.value = it },
            { scope.launch { scaffoldState.bottomSheetState.toggle() } },
            model.info.index?.featuredItemsTitle.orEmpty(),
            model.currentSortOrder(),
            model.isTabless.value,
            {
                // beforeSortOrderChange runs before the next order is computed. That order comes
                // from the current order and the three model inputs, and setSortOrder then stores
                // it.
                model.beforeSortOrderChange()
                model.setSortOrder(model.currentSortOrder().next(model.sortOrderFirstInput(), model.sortOrderSecondInput(), model.sortOrderThirdInput.value))
            },
            {
                // Picking an item in the list selects it and collapses the sheet, which leaves
                // room for the large POI card above the handle.
                model.selectActivity(it)
                scope.launch { scaffoldState.bottomSheetState.collapse() }
            },
            Modifier.fillMaxHeight(0.88f)
        ) { model.getWayfindingInfo().setActivity(it) }
    }, sheetShape = bottomSeatShape, sheetPeekHeight = peekHeight) { scaffoldPadding ->
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
            // bottomMarginResourceId uses the same selected/unselected rule as the peek height. A
            // marker tap marks the map as interacted, selects that activity and turns off
            // my-location. Because followUser is fed from isMyLocationEnabled, that turn-off stops
            // the map from following the user.
            MapView(model.mapActivities.value, model.info.index?.mapLabels.orEmpty(),
                selectedActivity = model.highlightedActivity.value, selectedMapLevel = model.mapLevel.value, bounds = model.info.index?.mapBounds ?: LatLngBoundsEmpty,
                bottomMarginResourceId = if (model.selectedActivity.value == null) R.dimen.exploreSheetPeekHeight else R.dimen.bottomSheetHandleHeight,
                followUser = model.isMyLocationEnabled(), wayfindingInfo = model.getWayfindingInfo(), hasInteractedWithTheMap = model.showFlyTo.value, setSelectedMarkerActivity = {
                    model.setMapInteracted(true)
                    model.selectActivity(it)
                    if (model.isMyLocationEnabled()) {
                        model.setMyLocationEnabled(false)
                    }
                }, setSelectedMapLevel = { model.mapLevel.value = it }, onMapClick = {
                    model.setMapInteracted(true)
                    if (model.selectedActivity.value != null) model.selectActivity(null)
                }, onMapMove = {
                    model.setMapInteracted(true)
                    if (model.selectedActivity.value != null) model.selectActivity(null)
                    if (model.isMyLocationEnabled()) {
                        // Panning the map clears the selection and stops following the user, the
                        // same as a marker tap.
                        model.setMyLocationEnabled(false)
                    }
                })
            // Drawn after MapView inside the Box, so the gradient sits on top of the map.
            MapTopGradientView()
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize()) {
                // The property filters are hidden while wayfinding or when the index forces
                // single-park filtering. A null index still shows them, because the test is !=
                // true.
                if (!model.isWayfinding() && model.info.index?.forceSingleParkFiltering != true) PropertyFiltersView(model.info.index?.properties.orEmpty(), model.selectedPropertyIds, onPropertyClick = model.onPropertyFilterChange)
                // While wayfinding, this button tracks the sheet. Its y offset is the sheet's
                // pixel offset converted to dp minus 120 dp, so it rides above the sheet's top
                // edge as the sheet moves.
                if (model.isWayfinding()) MapMyLocation(
                    on = model.isMyLocationEnabled(),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(y = scaffoldState.bottomSheetState.offset.value.pxToDp() - 120.dp)
                        .padding(end = dimensionResource(id = R.dimen.cardMargin)), onClick = { model.setMyLocationEnabled(!model.isMyLocationEnabled()) })
                // The bottom padding repeats the peek-height rule, which keeps the controls and
                // the card just above the sheet.
                Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = if (model.selectedActivity.value == null) dimensionResource(
                            id = R.dimen.exploreSheetPeekHeight
                        )
                        else dimensionResource(id = R.dimen.bottomSheetHandleHeight)
                    )) {
                    // The level selector and the location and QR buttons appear only outside
                    // wayfinding. The wayfinding location button is the one placed above.
                    if (!model.isWayfinding()) {
                        Row(verticalAlignment = Alignment.Bottom, modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(id = R.dimen.cardMargin))
                            .padding(horizontal = dimensionResource(id = R.dimen.cardMargin)), horizontalArrangement = Arrangement.Start) {
                            // Changing the map level clears any selected activity before the new
                            // level is set.
                            ExploreMapLevelSelectorView(model.mapLevel.value) {
                                model.selectActivity(null)
                                model.mapLevel.value = it
                            }
                            Spacer(modifier = Modifier.weight(1f))
                            // When the map uses QR codes, only the info button shows. Otherwise
                            // the my-location toggle and the in-app camera QR button are stacked
                            // with 6 dp spacing.
                            if (Config.Map.usesQRCode.value) MapQRCodeInfoButtonView()
                            else Column(verticalArrangement = Arrangement.spacedBy(6f.dp), horizontalAlignment = Alignment.Start) {
                                MapMyLocation(on = model.isMyLocationEnabled(), onClick = { model.setMyLocationEnabled(!model.isMyLocationEnabled()) })
                                QRCodeButtonWithInAppCameraView()
                            }
                        }
                    }
                    // The card slides in from 40 dp below, converted to pixels with the current
                    // density. It slides out when the selection becomes null.
                    AnimatedVisibility(visible = model.selectedActivity.value != null, modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.cardMargin)), enter = slideInVertically(initialOffsetY = { with(density) { 40.dp.roundToPx() } }), exit = slideOutVertically()) {
                        // During the exit animation the selection is already null, so this block
                        // draws nothing. Tapping directions clears the selection and then starts
                        // wayfinding to that activity.
                        model.selectedActivity.value?.let { activity ->
                            poiCardLarge(poi = activity,
                                modifier = Modifier.padding(horizontal = 15f.dp), tappedGetDirections = { model.selectActivity(null); model.getWayfindingInfo().setActivity(activity) })
                        }
                    }
                }
            }
        }
    }
    val focusManager = LocalFocusManager.current
    // The key is a Boolean, so the effect restarts only when the sheet crosses into or out of
    // Expanded. Expanding clears the selection. Any other state clears keyboard focus if search is
    // active.
    LaunchedEffect(key1 = scaffoldState.bottomSheetState.currentValue == BottomSheetValue.Expanded, block = {
        if (scaffoldState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
            if (model.selectedActivity.value != null) model.selectActivity(null)
        } else if (model.isSearchActive()) focusManager.clearFocus()
    })
    // When search turns on, an empty query switches the sort to Relevance and the sheet expands.
    // When search turns off, the effect reruns but does nothing.
    LaunchedEffect(key1 = model.isSearchActive(), block = {
        if (model.isSearchActive()) {
            if (model.currentSearchText().isEmpty()) model.setSortOrder(SortOrder.Relevance)
            scaffoldState.bottomSheetState.expand()
        }
    })
    // Entering wayfinding expands the sheet. The confirmStateChange rule above then keeps it from
    // collapsing.
    LaunchedEffect(key1 = model.isWayfinding(), block = {
        if (model.isWayfinding()) scaffoldState.bottomSheetState.expand()
    })
    // Consumes a one-shot request. A null value returns at once, and that includes the rerun
    // caused by resetting the value to null at the end. After a 500 ms wait it clears the search
    // text, the wayfinding target, the in-progress flag and the interaction flag, then applies
    // each non-null field. The activity is selected 10 ms later through the main looper. The
    // action runs 500 ms later and receives whatever filters are current at that moment.
    LaunchedEffect(key1 = nav.exploreScreenState.value, block = {
        val value = nav.exploreScreenState.value ?: return@LaunchedEffect
        delay(500)
        model.searchText.value = ""
        model.getWayfindingInfo().setActivity(null)
        model.getWayfindingInfo().setWayfindingInProgress(false)
        model.setMapInteracted(false)
        if (value.activityList != null) model.selectedActivityList.value = value.activityList
        if (value.activity != null) Handler(Looper.getMainLooper()).postDelayed({ model.selectActivity(value.activity) }, 10L)
        if (value.propertyIds != null) {
            // Clearing before adding replaces the property selection with the requested ids rather
            // than merging the two.
            model.selectedPropertyIds.clear()
            model.selectedPropertyIds.addAll(value.propertyIds)
        }
        if (value.action != null) Handler(Looper.getMainLooper()).postDelayed({ value.action(model.filters.value) }, 500L)
        if (value.sheetValue == BottomSheetValue.Expanded) scaffoldState.bottomSheetState.expand()
        else scaffoldState.bottomSheetState.collapse()
        nav.exploreScreenState.value = null
    })
}

/**
 * Draws nothing unless the config flag is on. When on, it draws a band of 40 dp plus the status
 * bar height across the top, fading from 0.9 alpha of the resource color to fully transparent.
 */
@Composable
fun BoxScope.MapTopGradientView() {
    if (Config.Others.poiDetailsMapHasGradient.value) {
        val gradientColor = colorResource(id = R.color.details_map_gradient_color)
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier
            .align(Alignment.TopCenter)
            .background(Brush.verticalGradient(listOf(gradientColor.copy(alpha = 0.9f), gradientColor.copy(alpha = 0f))))
            .statusBarsPadding()
        ) { Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(40f.dp)) }
    }
}

/**
 * Renders the whole screen inside Contexts for the tooling preview.
 */
@Preview
@Composable
private fun ExploreScreenPreview() {
    Contexts {
        ExploreScreen()
    }
}
