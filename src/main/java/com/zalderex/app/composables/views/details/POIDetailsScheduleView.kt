/*
 * Shows a location's upcoming show schedule in a calendar once show data has been loaded. Fetched
 * show days live in remembered state, and each recomposition checks whether any daily-scheduled
 * show with hours belongs to this location, drawing the calendar only then. A one-time effect
 * fetches seven days off the main thread and sorts them by date.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.ActivityRelationshipType
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ShowDay
import com.zalderex.app.service.ApiResult.ApiFailure
import com.zalderex.app.service.ApiResult.ApiSuccess
import com.zalderex.app.service.fetchShowsForDays
import com.zalderex.app.service.localInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The schedule of the location if applicable.
 */
@Composable
fun POIDetailsScheduleView(poi: HFEActivity) {
    val info = localInfo.current
    // Without an index nothing is drawn and no fetch starts.
    val index = info.index ?: return
    val showDays = remember { mutableStateOf<List<ShowDay>?>(null) }
    // The location matches as a venue, as the show itself, or through related shows; null days or
    // activities count as no match.
    var containsUpToDateShows = if (poi.isShowVenue(index)) {
        showDays.value?.any { day ->
            day.activities?.any { showPoi -> showPoi.activity.showVenueLocation == poi.id && showPoi.isDailySchedule && showPoi.hasHours } == true
        } == true
    } else if (poi.isShow()) {
        showDays.value?.any { day ->
            day.activities?.any { showPoi -> showPoi.activity.id == poi.id && showPoi.isDailySchedule && showPoi.hasHours } == true
        } == true
    } else if (poi.hasRelationship(ActivityRelationshipType.Show)) {
        val showIds = ArrayList(poi.relatedShows(index).map { it.id })
        showDays.value?.any { day ->
            day.activities?.any { showPoi -> showIds.contains(showPoi.activity.id) && showPoi.isDailySchedule && showPoi.hasHours } == true
        } == true
    } else {
        false
    }

    // The calendar also needs a non-null schedule view type.
    if ((poi.isShow() || poi.isShowVenue(index) || poi.hasRelationship(ActivityRelationshipType.Show)) && containsUpToDateShows) {
        showDays.value?.let { showDays ->
            poi.poiDetailsScheduleViewType(index)
                ?.let { pType -> POIDetailsCalendarView(poi, pType, showDays) }
        }
    }

    LaunchedEffect(Unit) {
        // Skips the fetch when days are already held.
        if (showDays.value == null) {
            launch {
                // A failure leaves the state null, so the view stays empty; success stores the
                // sorted days and triggers recomposition.
                when (val result =
                    withContext(Dispatchers.IO) { fetchShowsForDays(info, nowInPark(), 7) }) {
                    is ApiSuccess -> showDays.value = result.value.sortedWith(ShowDayDateComparator())
                    is ApiFailure -> {}
                }
            }
        }
    }
}

@Composable
@Preview
fun POIDetailsScheduleViewPreview() {
    ContextsPreview {

    }
}
