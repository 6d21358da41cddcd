/*
 * Holds the explore screen's state as Compose snapshot state and rebuilds the visible activity
 * results whenever an input changes. Four snapshotFlows in init watch the index, the chosen
 * activity list, the search text, the sort order, the property selection, the location and the
 * filter checksum, and each one calls refreshResults. refreshResults corrects the sort order,
 * fills in a default property selection, scores search matches, filters by property and list,
 * applies the filters, sorts, and rebuilds the activity lists that still have matches. Derived
 * states for the map and the highlighted marker show the wayfinding activity, when there is one,
 * ahead of the results and the user's pick.
 */
package com.zalderex.app.composables.screens.explore

import androidx.compose.foundation.layout.DebugLog
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.mlkit_vision_common.SearchScore
import com.zalderex.app.composables.views.shared.SortOrder
import com.zalderex.app.extensions.lowercased
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index
import com.zalderex.app.model.Property
import com.zalderex.app.model.WayfindingInfo
import com.zalderex.app.model.filters.Filters
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.Preferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ExploreViewModel @Inject constructor(
    val info: Info,
    private val positionManager: PositionManager,
    preferences: Preferences,
    private val commerceManager: CommerceManager
) : ViewModel() {

    val sheetVisible = mutableStateOf(false)
    /**
     * Final output of refreshResults: the filtered results after filters are applied and the sort
     * order is used.
     */
    val sortedActivities = mutableStateOf<List<HFEActivity>>(emptyList())
    /**
     * While wayfinding has an activity, the map shows only that one. Reading wayfindingInfo and
     * sortedActivities inside derivedStateOf makes this re-evaluate when either changes.
     */
    private val poisForMap: State<List<HFEActivity>> = derivedStateOf {
        val activity = wayfindingInfo.value.activity
        if (hasWayfindingActivity && activity != null) {
            listOf(activity)
        } else sortedActivities.value
    }
    /**
     * Results narrowed by property and activity list before filters and sorting are applied; this
     * is the input to filters.apply.
     */
    val filteredActivities = mutableStateOf<List<HFEActivity>>(emptyList())
    /**
     * A snapshot list, so any add or remove changes its size and triggers the second flow in init.
     * When it is empty, the next refresh fills it with the properties that are within the
     * destination.
     */
    val selectedPropertyIds = mutableStateListOf<String>()
    val selectedActivityList = mutableStateOf<ActivityList?>(null)
    val activityLists = mutableStateOf<List<ActivityList>>(emptyList())
    val searchQuery = mutableStateOf("")
    val isPaneExpanded = mutableStateOf(false)
    val selectedMarkerActivity = mutableStateOf<HFEActivity?>(null)
    /**
     * As with poisForMap, an active wayfinding activity overrides the marker the user selected.
     */
    private val selectedMarker: State<HFEActivity?> = derivedStateOf {
        val activity = wayfindingInfo.value.activity
        if (hasWayfindingActivity && activity != null) {
            activity
        } else selectedMarkerActivity.value
    }
    val isFilterSheetOpen = mutableStateOf(false)
    /**
     * canSortByDistance reads only constructor parameters, so it can be used here even though it
     * is declared further down.
     */
    val sortOrder = mutableStateOf(if (canSortByDistance) SortOrder.Distance else SortOrder.Alpha)
    val hasSingleSortOption = mutableStateOf(false)
    val filters = mutableStateOf(com.zalderex.app.model.filters.Filters())
    val wayfindingInfo = mutableStateOf(WayfindingInfo(info, preferences, positionManager, viewModelScope))
    /**
     * Null when no index is loaded yet.
     */
    val mapLevel = mutableStateOf(info.getIndex()?.defaultMapLevel)

    /**
     * Third input to possibleSortOptions in updateHasSingleSortOption.
     */
    val hasWaitTimesOrShowTimes: State<Boolean> = derivedStateOf {
        sortedActivities.value.any { activity: HFEActivity ->
            activity.hasWaitTimeOrShowTime(info, positionManager)
        }
    }

    /**
     * Toggles membership, so every click changes the list size and leads to a refresh that hides
     * the sheet.
     */
    val onPropertyClick: (Property) -> Unit = { property: Property ->
        val isSelected = selectedPropertyIds.contains(property.id)

        if (isSelected) {
            selectedPropertyIds.remove(property.id)
        } else {
            selectedPropertyIds.add(property.id)
        }
    }

    init {
        // snapshotFlow emits once at start and again after any of the values read in its block
        // change. Note that searchQuery is also read by the second flow, so one edit can refresh
        // twice.
        snapshotFlow { listOf(info.getIndex(), selectedActivityList.value, searchQuery.value, sortOrder.value) }.onEach {
            // The first list element is the result of getIndex; the cast yields null when no index
            // is loaded.
            val index = it.firstOrNull() as? Index
            refreshResults(this, index)
        }.launchIn(viewModelScope)
        snapshotFlow { listOf(selectedPropertyIds.size, searchQuery.value) }.onEach {
            refreshResults(this, info.getIndex(), true)
        }.launchIn(viewModelScope)
        // Movement only re-sorts under Distance order. It passes clearSelectedMarker as false so
        // that a selected marker survives location updates.
        snapshotFlow { listOf(positionManager.location) }.onEach {
            if (sortOrder.value == SortOrder.Distance) {
                info.getIndex()?.let {
                    refreshResults(this, it, false, false)
                }
            }
            updateHasSingleSortOption()
        }.launchIn(viewModelScope)
        // Watching the checksum rather than the Filters object reruns the results whenever the
        // filter content changes.
        snapshotFlow { listOf(filters.value.checksum) }.onEach {
            refreshResults(this, info.getIndex())
        }.launchIn(viewModelScope)
    }

    fun setFilterSheetOpen(open: Boolean) {
        isFilterSheetOpen.value = open
    }

    fun setSheetVisible(visible: Boolean) {
        sheetVisible.value = visible
    }

    fun setSelectedMarkerActivity(activity: HFEActivity?) {
        selectedMarkerActivity.value = activity
    }

    fun setSortOrder(order: SortOrder) {
        sortOrder.value = order
    }

    fun updateHasSingleSortOption() {
        // Tabs are pointless when possibleSortOptions offers at most one option.
        hasSingleSortOption.value =
            sortOrder.value.possibleSortOptions(hasQuery, canSortByDistance, hasWaitTimesOrShowTimes.value).size <= 1
    }

    val hasWayfindingActivity: Boolean
        get() = wayfindingInfo.value.activity != null

    val canSortByDistance: Boolean
        get() = info.getIndex()?.let { positionManager.isWithin(it) } ?: false

    val hasQuery: Boolean
        get() = searchQuery.value.isNotBlank()

    // The forms the explore screen reads these through.
    val mapActivities get() = poisForMap
    val highlightedActivity get() = selectedMarker
    val selectedActivity get() = selectedMarkerActivity
    val pois get() = sortedActivities
    val featuredPOIs get() = filteredActivities
    val searchText get() = searchQuery
    val searchActive get() = isPaneExpanded
    val isTabless get() = hasSingleSortOption
    val sortOrderThirdInput get() = hasWaitTimesOrShowTimes
    val onPropertyFilterChange get() = onPropertyClick
    /**
     * Set through setMapInteracted once the user moves the map.
     */
    val showFlyTo = mutableStateOf(false)
    private val myLocationEnabled = mutableStateOf(false)

    fun selectActivity(activity: HFEActivity?) = setSelectedMarkerActivity(activity)
    /**
     * The wayfindingInfo property already produces a JVM getter named getWayfindingInfo, so this
     * function needs another JVM name to avoid a clash.
     */
    @JvmName("currentWayfindingInfo")
    fun getWayfindingInfo() = wayfindingInfo.value
    fun isWayfinding() = hasWayfindingActivity
    fun currentFilters() = filters.value
    fun currentActivityList() = selectedActivityList.value
    fun currentSearchText() = searchQuery.value
    fun isSearchActive() = isPaneExpanded.value
    fun currentSortOrder() = sortOrder.value
    fun beforeSortOrderChange() = updateHasSingleSortOption()
    fun sortOrderFirstInput() = hasQuery
    fun sortOrderSecondInput() = canSortByDistance
    fun setMapInteracted(interacted: Boolean) { showFlyTo.value = interacted }
    fun isMyLocationEnabled() = myLocationEnabled.value
    fun setMyLocationEnabled(enabled: Boolean) { myLocationEnabled.value = enabled }

    companion object {
        /**
         * Runs every step in order against the given model. The sort order is fixed first because
         * the comparator depends on it, and the base list is filtered before filters are reset or
         * applied.
         */
        fun refreshResults(
            vm: ExploreViewModel,
            index: Index?,
            newPropertySelection: Boolean = false,
            clearSelectedMarker: Boolean = true
        ) = with(vm) {
            // Hide the sheet when the property selection changes
            if (newPropertySelection && sheetVisible.value) {
                setSheetVisible(false)
            }

            // True by default. Only the location flow passes false.
            if (clearSelectedMarker) {
                setSelectedMarkerActivity(null)
            }

            // Relevance has no meaning without a query and with the pane collapsed. For example,
            // after clearing the search text it becomes Distance if the user is inside the index
            // area, and otherwise Alpha with tabs forced off. Changing sortOrder makes the first
            // flow refresh again.
            if (sortOrder.value == SortOrder.Relevance
                && !hasQuery
                && !vm.isPaneExpanded.value
            ) {
                if (canSortByDistance) {
                    setSortOrder(SortOrder.Distance)
                } else {
                    setSortOrder(SortOrder.Alpha)
                    hasSingleSortOption.value = true
                }
            } else if (sortOrder.value == SortOrder.Distance && !canSortByDistance) {
                if (canSortByDistance) {
                    setSortOrder(SortOrder.Distance)
                } else {
                    setSortOrder(SortOrder.Alpha)
                    hasSingleSortOption.value = true
                }
            }

            // Mutating the list here also triggers the property flow, which refreshes once more.
            if (selectedPropertyIds.isEmpty()) {
                selectedPropertyIds.addAll(
                    info.getIndex()?.properties?.mapNotNull { property ->
                        if (property.isWithinDestination) property.id else null
                    } ?: emptyList()
                )
            }

            // Filled only while a query is active; the comparator reads it, keyed by activity id.
            val relevanceScores = mutableMapOf<String, Double>()

            val activities = if (hasQuery) {
                // Splits on runs of whitespace and drops empty tokens, so "  big  wheel " gives
                // two tokens.
                val query = searchQuery.value
                    .lowercased
                    .split("\\s+".toRegex())
                    .filter(String::isNotEmpty)

                val results = info.getIndex()?.activitiesForMap(info) ?: emptyList()

                val searchResults = mutableListOf<Pair<Double, HFEActivity>>()
                for (result in results) {
                    // Weighted sum over the fields: the title counts 2.0, the card description
                    // 1.4, and category, list title and long description 1.0 each. Activities
                    // scoring zero are dropped.
                    var score = 0.0

                    // Title matches
                    score += result.title?.let { SearchScore.of(it, query, 2.0) } ?: 0.0
                    // POI card description matches
                    score += result.poiCardDescription?.let { SearchScore.of(it, query, 1.4) } ?: 0.0
                    // Category matches
                    score += SearchScore.of(result.type?.joinToString(" ") ?: "", query, 1.0)
                    // Activity list title matches
                    score += result.activityList(vm.info.getIndex())?.title?.let { SearchScore.of(it, query, 1.0) } ?: 0.0
                    // Description matches
                    score += SearchScore.of(result.strippedLongDescription, query, 1.0)

                    if (score > 0) {
                        searchResults.add(
                            score to result
                        )
                    }
                }

                for ((score, activity) in searchResults) {
                    // If two results share an id, the later score overwrites the earlier one.
                    relevanceScores[activity.id] = score
                }

                // Results stay in index order here; any ordering by relevance is left to the
                // comparator.
                val activitylst = searchResults.map { it.second }
                val term = vm.searchQuery.value
                val resultCount = activitylst.count()
                // Only report a search term once until it changes
                if (AnalyticsTracker.lastSearchTerm != term) {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.Search(term, resultCount))
                    AnalyticsTracker.lastSearchTerm = term
                }

                activitylst
            } else {
                info.getIndex()?.activitiesForMap(vm.info) ?: emptyList()
            }

            // An activity must be at a selected property and, in addition, either belong to the
            // selected list or, when no list is chosen, be featured or match an active query.
            val propertyFiltered = activities.filter { activity: HFEActivity ->
                val atSelectedProperty = selectedPropertyIds.contains(activity.property)

                val inSelectedList = activity.activityListId == selectedActivityList.value?.id ||
                        (selectedActivityList.value == null && (activity.isFeatured || hasQuery))

                atSelectedProperty && inSelectedList
            }

            filteredActivities.value = propertyFiltered

            // Runs before apply so that filter state matches the current base results.
            filters.value.resetFiltersIfNeeded(
                info,
                positionManager,
                selectedActivityList.value,
                selectedPropertyIds,
                searchQuery.value,
                filteredActivities.value,
                info.getIndex()?.activityLists ?: emptyList(),
                commerceManager
            )

            // Apply filters and then sort
            try {
                val filtered = filters.value.apply(filteredActivities.value, vm.info, vm.positionManager, vm.commerceManager)
                val comparator = vm.sortOrder.value.comparator(info, positionManager, relevanceScores)
                sortedActivities.value = filtered.sortedWith(comparator)
            } catch (e: IllegalArgumentException) {
                DebugLog.error("Sort method was ${vm.sortOrder.value}", e)
                sortedActivities.value =
                    filters.value.apply(filteredActivities.value, vm.info, vm.positionManager, vm.commerceManager)
            }

            // Uses the index passed in rather than info.getIndex(); a null index yields no lists.
            val activityLists = index?.activityLists ?: emptyList()

            // Ignores the list and featured rule, so every list that has any activity at a
            // selected property is still offered.
            val filteredActivitiesAtSelectedProperties = activities.filter { activity: HFEActivity ->
                selectedPropertyIds.contains(activity.property)
            }

            val filteredActivityLists = activityLists.mapNotNull { activityList ->
                val hasActivitiesForList = filteredActivitiesAtSelectedProperties.any { activity: HFEActivity ->
                    activity.activityListId == activityList.id
                }
                if (hasActivitiesForList) activityList else null
            }.sortedWith(ActivityListComparator())

            vm.activityLists.value = filteredActivityLists

            // A selected list that no longer has matches is cleared, and the first flow then
            // refreshes under the featured-or-query rule.
            if (vm.selectedActivityList.value != null && !vm.activityLists.value.contains(vm.selectedActivityList.value)) {
                vm.selectedActivityList.value = null
            }
        }
    }
}
