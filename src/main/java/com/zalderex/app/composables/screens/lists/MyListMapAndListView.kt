/*
 * Shows a saved list as a full-screen map with the list itself in a draggable bottom sheet, all
 * driven by state in a Hilt-provided view model. Tapping a list entry selects its marker and
 * collapses the sheet, which reveals a large card above the map. Expanding the sheet clears the
 * selection again. When viewModel.hasActivity() is true, the sheet holds the wayfinding view
 * instead, its peek height drops to zero and it is kept from collapsing. The map, the level
 * selector, the location buttons and the card all read and write the same selectedMarker,
 * defaultMapLevel and mapVisible state.
 */
package com.zalderex.app.composables.screens.lists

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.CircleBackButton
import com.zalderex.app.composables.views.explore.ExploreMapLevelSelectorView
import com.zalderex.app.composables.views.explore.MapView
import com.zalderex.app.composables.views.explore.WayfindingSheetView as wayfindingSheet
import com.zalderex.app.composables.views.lists.MyListListView as MyListView
import com.zalderex.app.composables.views.shared.MapMyLocation
import com.zalderex.app.composables.views.shared.POICardLarge as poiCardLarge
import com.zalderex.app.extensions.latLngBoundsEmpty
import com.zalderex.app.extensions.pxToDp
import com.zalderex.app.extensions.toggle
import com.zalderex.app.forks.BottomSheetScaffold
import com.zalderex.app.forks.BottomSheetValue
import com.zalderex.app.forks.rememberBottomSheetScaffoldState
import com.zalderex.app.forks.rememberBottomSheetState
import com.zalderex.app.model.MyListBase
import kotlinx.coroutines.launch

@Composable
fun MyListMapAndListView(list: MyListBase) {

    // The view model is scoped by hiltViewModel, so its state lives longer than this composable's
    // recompositions.
    val viewModel = hiltViewModel<MyListMapAndListViewModel>()
    val nav = LocalNav.current
    val density = LocalDensity.current

    val coroutineScope = rememberCoroutineScope()

    // The sheet starts expanded. While hasActivity() is true, confirmStateChange rejects any move
    // to Collapsed, so the wayfinding sheet can only sit at Expanded; without an activity, every
    // transition is accepted.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Expanded,
            confirmStateChange = { if (viewModel.hasActivity()) { it != BottomSheetValue.Collapsed } else { true } },
        )
    )

    // With zero peek height, a wayfinding sheet shows nothing above the map unless it is expanded.
    // Without an activity, the handle strip stays visible so the list can be dragged back up.
    val sheetPeekHeight = if (viewModel.hasActivity()) { 0.dp } else { dimensionResource(R.dimen.bottomSheetHandleHeight) }
    val sheetShape = RoundedCornerShape(10.dp, 10.dp)


    BottomSheetScaffold(
        sheetContent = {
            if (viewModel.hasActivity()) {
                // The wayfinding sheet's callback turns mapVisible back on.
                wayfindingSheet(viewModel.wayfinding) { viewModel.setMapVisible(true) }
            }
            else {
                // The second argument toggles the sheet. The third selects a marker and collapses
                // the sheet so the map and the card can be seen. The last argument hands an entry
                // to wayfinding.setActivity.
                MyListView(
                    list,
                    { coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.toggle() } },
                    {
                        viewModel.selectedMarker.value = it
                        coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.collapse() }
                    },
                    modifier = Modifier.fillMaxWidth(0.87f),
                    { viewModel.wayfinding.setActivity(it) }
                )
            }
        },
        scaffoldState = bottomSheetScaffoldState,
        sheetShape = sheetShape,
        sheetPeekHeight = sheetPeekHeight,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Map labels and bounds fall back to an empty list and latLngBoundsEmpty while
            // info.index is null, so the map still draws before the index is available.
            MapView(
                viewModel.mapPois.value,
                viewModel.info.index?.mapLabels ?: emptyList(),
                viewModel.completedPois.value,
                viewModel.mapSelectedMarker.value,
                viewModel.defaultMapLevel.value,
                viewModel.info.index?.mapBounds ?: latLngBoundsEmpty,
                R.dimen.bottomSheetHandleHeight,
                viewModel.mapVisible,
                viewModel.wayfinding,
                viewModel.isBusy.value,
                {
                    // Choosing a marker on the map marks the view model busy, selects that marker
                    // and switches mapVisible off if it was on.
                    viewModel.isBusy.value = true
                    viewModel.selectedMarker.value = it
                    if (viewModel.mapVisible) {
                        viewModel.setMapVisible(false)
                    }
                },
                { viewModel.defaultMapLevel.value = it },
                {
                    // This callback and the next both clear any selection; the next one also
                    // switches mapVisible off. The null checks skip writing state that is already
                    // null.
                    viewModel.isBusy.value = true
                    if (viewModel.selectedMarker.value != null) {
                        viewModel.selectedMarker.value = null
                    }
                },
                {
                    viewModel.isBusy.value = true
                    if (viewModel.selectedMarker.value != null) {
                        viewModel.selectedMarker.value = null
                    }
                    if (viewModel.mapVisible) {
                        viewModel.setMapVisible(false)
                    }
                }
            )
            // This overlay layer fills the map's box so its children can be aligned to its corners
            // independently of the map.
            Box(modifier = Modifier.matchParentSize().fillMaxSize()) {

                if (viewModel.hasActivity()) {
                    // The offset makes the button follow the sheet's top edge at 92.dp above it.
                    // For example, a sheet offset of 1200 px at density 3 gives 400.dp, and 400.dp
                    // minus 92.dp leaves the button at y = 308.dp.
                    MapMyLocation(
                        viewModel.mapVisible,
                        Modifier
                            .align(Alignment.TopEnd)
                            .offset(y = bottomSheetScaffoldState.bottomSheetState.offset.value.toFloat().pxToDp() - 92.dp)
                            .padding(end = dimensionResource(R.dimen.cardMargin)),
                        {
                            viewModel.setMapVisible(!viewModel.mapVisible)
                        }
                    )
                }
                // The back button stays on top of every other state of the screen.
                CircleBackButton(
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(dimensionResource(R.dimen.modulePadding))) { nav.navigateBack() }

                // The bottom padding equals the handle height, which keeps the selector and the
                // card above the sheet's peek strip.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(bottom = dimensionResource(R.dimen.bottomSheetHandleHeight)),
                ) {
                    //*** Level selector and location button
                    if (!viewModel.hasActivity()) {
                        // The level selector and location button show only when there is no
                        // activity; in that state the location button sits inside the sheet-offset
                        // overlay above.
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.cardMargin))
                            .padding(horizontal = dimensionResource(R.dimen.cardMargin)),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // Switching level clears the selection first, so the card does not
                            // stay open for a marker on the previous level.
                            ExploreMapLevelSelectorView(viewModel.defaultMapLevel.value) {
                                viewModel.selectedMarker.value = null
                                viewModel.defaultMapLevel.value = it
                            }
                            Spacer(Modifier.weight(1f))
                            MapMyLocation(viewModel.mapVisible) {
                                viewModel.setMapVisible(!viewModel.mapVisible)
                            }
                        }
                    }

                    //*** Map card
                    val showCard = viewModel
                        .selectedMarker
                        .value
                        ?.let { list.contains(it) } ?: false
                    // The slide-in offset ignores the full height it is given and always starts
                    // 40.dp below, for example 80 px at density 2. Keying remember on density
                    // keeps the lambda stable across recompositions.
                    val cardSlideOffset = remember(density) { { _: Int -> with(density) { 40.dp.roundToPx() } } }
                    // The card shows only when the selected marker belongs to this list
                    // (list.contains), so selecting a marker from outside the list shows no card.
                    AnimatedVisibility(
                        visible = showCard,
                        modifier = Modifier
                            .padding(bottom = dimensionResource(R.dimen.cardMargin)),
                        enter = slideInVertically(initialOffsetY = cardSlideOffset),
                        exit = slideOutVertically()
                    ) {
                        // The null check covers content that is still composed after the selection
                        // is cleared; in that case no card is drawn.
                        viewModel.selectedMarker.value?.let {
                            poiCardLarge(it, Modifier
                                .padding(horizontal = 15.dp), null) {
                                // The card's action closes the card and passes its POI to
                                // wayfinding.setActivity.
                                viewModel.selectedMarker.value = null
                                viewModel.wayfinding.setActivity(it)
                            }
                        }
                    }
                }
            }
        }
    }

    // clear the selected marker when the bottom sheet is expanded
    LaunchedEffect(bottomSheetScaffoldState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
        // The effect is keyed on a Boolean, so it runs when that value flips either way and on the
        // first composition. Checking it again here limits the clearing to the switch to Expanded.
        if (bottomSheetScaffoldState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
            if (viewModel.selectedMarker.value != null) {
                viewModel.selectedMarker.value = null
            }
        }
    }

    // expand the bottom sheet when an activity has been selected for wayfinding
    LaunchedEffect(viewModel.hasActivity()) {
        // expand() suspends, and LaunchedEffect supplies the coroutine it needs. Together with
        // confirmStateChange, the sheet then stays open until hasActivity() turns false.
        if (viewModel.hasActivity()) {
            bottomSheetScaffoldState.bottomSheetState.expand()
        }
    }
}
