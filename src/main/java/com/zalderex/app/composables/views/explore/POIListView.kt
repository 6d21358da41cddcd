/*
 * Renders the explore sheet: a handle, a search field and an activity-list picker, then either
 * search suggestions or a title bar above a lazy list of POI cards. All filter, search, sort and
 * selection state is owned by the caller, read through parameters and changed only through the
 * setter callbacks. The view keeps just the list scroll state and two saved strings, which a
 * launched effect compares to scroll back to the top when the shown POIs change. A preview feeds
 * it mock index data.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalderex.app.composables.views.shared.BottomSheetHandle
import com.zalderex.app.composables.views.shared.CalloutAction
import com.zalderex.app.composables.views.shared.POICardSmall
import com.zalderex.app.composables.views.shared.SortOrder
import com.zalderex.app.composables.views.shared.POICardLarge as poiCardLarge
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index
import com.zalderex.app.model.Property
import com.zalderex.app.model.filters.Filters
import com.zalderex.app.model.mock.mock

/**
 * Card size follows the search text: small cards while searching, large cards with map and
 * directions actions otherwise.
 */
@Composable
fun POIListView(
    enabledProperties: List<Property>,
    pois: List<HFEActivity>,
    unfilteredPois: List<HFEActivity>,
    filters: Filters,
    setFilters: (Filters) -> Unit,
    activityLists: List<ActivityList>,
    selectedActivityList: ActivityList?,
    setSelectedActivityList: (ActivityList) -> Unit,
    searchText: String,
    setSearchText: (String) -> Unit,
    isSearchFocused: Boolean,
    setSearchFocused: (Boolean) -> Unit,
    toggleBottomSheet: () -> Unit,
    featuredItemsTitle: String,
    sortOrder: SortOrder,
    sortDisabled: Boolean,
    toggleSortOrder: () -> Unit,
    setSelectedActivityOnMap: (HFEActivity) -> Unit,
    modifier: Modifier = Modifier,
    tappedGetDirections: (HFEActivity) -> Unit,
) {
    // Whitespace-only text counts as no search, so "  " still gives large cards and the action
    // link.
    val isSearchInProgress = searchText.isNotBlank()
    val listState = rememberLazyListState()
    // Changes whenever the set of shown POIs changes, so the list can scroll back to the top.
    val scrollToTopKey by rememberSaveable(pois) { mutableStateOf(pois.joinToString { it.id }) }
    // Saved across recreation, so restoring the screen with the same ids, say key "a, b" equal to
    // this value, does not scroll again.
    var lastScrollToTop by rememberSaveable { mutableStateOf<String?>(null) }

    Column(
        modifier = modifier
    ) {
        BottomSheetHandle(toggleBottomSheet = toggleBottomSheet)
        ExploreSearchView(
            searchText = searchText,
            setSearchText = setSearchText,
            onSearchFocusChanged = { setSearchFocused(it) }
        )
        ActivityListFilterView(
            activityLists = activityLists,
            selectedActivityList = selectedActivityList,
            onSelect = setSelectedActivityList
        )
        // Suggestions hide the title bar and list only while the field is focused and blank;
        // tapping one sets the text, which makes it non-blank and brings the list back.
        if (isSearchFocused && searchText.isBlank()) {
            ExploreSearchSuggestionsView(
                enabledProperties = enabledProperties,
                tappedSearchSuggestion = { setSearchText(it) }
            )
        } else {
            ExploreTitleBar(
                featuredItemsTitle = featuredItemsTitle,
                searchText = searchText,
                pois = pois,
                unfilteredPois = unfilteredPois,
                filters = filters,
                setFilters = setFilters,
                selectedActivityList = selectedActivityList,
                sortOrder = sortOrder,
                sortDisabled = sortDisabled,
                toggleSortOrder = toggleSortOrder
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(bottom = 12.dp)
            ) {
                // The `== true` check treats a null selection as not a shows list, and the link
                // row is dropped during a search.
                if (selectedActivityList?.isShows == true && !isSearchInProgress) {
                    item {
                        poiActionLinkLambda()
                    }
                }
                // Keys are POI ids, so ids must be distinct within pois, because LazyColumn
                // rejects duplicate keys.
                items(pois, key = { it.id }) { poi ->
                    if (isSearchInProgress) {
                        // Search results get the compact card with a dismiss callout and no map or
                        // directions actions.
                        POICardSmall(
                            poi = poi,
                            type = CalloutAction.Dismiss,
                        )
                    } else {
                        // Each large card binds its own poi into the map and directions callbacks,
                        // so the caller receives the tapped item.
                        poiCardLarge(
                            poi = poi,
                            modifier = Modifier.padding(start = 15.dp, top = 12.dp, end = 15.dp),
                            showViewOnMap = true,
                            tappedViewOnMap = { setSelectedActivityOnMap(poi) },
                            tappedGetDirections = { tappedGetDirections(poi) }
                        )
                    }
                }
                // A trailing spacer is added after the cards in both search and browse modes.
                item {
                    poiSpacerLambda()
                }
            }
        }
    }

    // Restarts only when the id string changes; the check against lastScrollToTop stops a repeat
    // scroll for a key already handled. For an empty list the key is still recorded but no scroll
    // runs.
    LaunchedEffect(scrollToTopKey) {
        if (scrollToTopKey != lastScrollToTop) {
            lastScrollToTop = scrollToTopKey
            if (pois.firstOrNull() != null) {
                listState.animateScrollToItem(0)
            }
        }
    }
}

@Preview
@Composable
private fun POIListViewPreview() {
    // Null activities or activity lists in the mock index become empty lists, and the first list,
    // if any, is preselected.
    val index = Index.mock(LocalContext.current)
    val activityLists = index.activityLists ?: emptyList()
    POIListView(
        enabledProperties = index.properties,
        pois = index.activities ?: emptyList(),
        unfilteredPois = index.activities ?: emptyList(),
        filters = Filters(),
        setFilters = {},
        activityLists = activityLists,
        selectedActivityList = activityLists.firstOrNull(),
        setSelectedActivityList = {},
        searchText = "",
        setSearchText = {},
        isSearchFocused = false,
        setSearchFocused = {},
        toggleBottomSheet = {},
        featuredItemsTitle = "Featured Things",
        sortOrder = SortOrder.Alpha,
        sortDisabled = false,
        toggleSortOrder = {},
        setSelectedActivityOnMap = {},
        tappedGetDirections = {}
    )
}
