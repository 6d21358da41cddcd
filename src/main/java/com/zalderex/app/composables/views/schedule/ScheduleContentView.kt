/*
 * Builds the schedule screen as one lazily composed vertical list: hours of operation, a shows
 * header with an optional map link, property filters, a featured carousel, a title bar for
 * switching modes, type filters, and then either an empty message or one card per scheduled show.
 * All data and selection state arrive as parameters, and every user choice leaves through the
 * callbacks (onPropertyClick, setMode, clickedType), so the caller owns the state and recomposes
 * this view with new lists. The mode picks both the card style and the spacing around the list.
 * The park index is read from LocalInfo and navigation from LocalNav, so both must be provided
 * above this composable.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.schedule.ScheduleMode
import com.zalderex.app.composables.views.explore.propertyFiltersView
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.POICardLarge
import com.zalderex.app.composables.views.shared.POICardSmall
import com.zalderex.app.composables.views.shared.CalloutAction
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.Action
import com.zalderex.app.model.CalendarActivity
import com.zalderex.app.model.Property
import com.zalderex.app.model.ShowAndTime
import com.zalderex.app.model.ShowDay
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.AlertAction
import java.time.ZonedDateTime
import app.util.compat.CompatUtils

@Composable
fun ScheduleContentView(
    day: ZonedDateTime,
    showDay: ShowDay,
    enabledPropertyIds: List<String>,
    onPropertyClick: (Property) -> Unit,
    featuredActivities: List<CalendarActivity>,
    scheduledActivities: List<ShowAndTime>,
    mode: ScheduleMode,
    setMode: (ScheduleMode) -> Unit,
    types: List<String>,
    disabledTypes: List<String>,
    clickedType: (String) -> Unit
) {
    val fonts = MaterialTheme.typography
    // If the index is null, the function returns before emitting anything, so the screen stays
    // blank rather than showing partial content.
    val index = LocalInfo.current.index ?: return
    val nav = LocalNav.current
    LazyColumn{
        item {
            ScheduleHoursOfOperationView(showDay = showDay)
        }
        item {
            Row(
                modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title the remaining width, which pushes the map link to the
                // end of the row; alignByBaseline on both texts lines up their baselines even
                // though their font sizes differ.
                Text(
                    stringResource(R.string.schedule_shows),
                    modifier = Modifier.weight(1f).alignByBaseline(),
                    style = CompatUtils.loraBoldStyle19(fonts)
                )
                // The map link points at the activity list flagged as shows
                val showsListId = index.activityLists?.firstOrNull { it.isShows }?.id
                // When no activity list is flagged as shows, the row holds only the title.
                if (showsListId != null) {
                    // ActionLink hands an onClick handler to the content lambda, and the text
                    // wires it through noRippleClickable, so tapping the label triggers the map
                    // action without a ripple.
                    ActionLink(
                        Action(Action.ActionType.Map, showsListId),
                        AlertAction.ScheduleViewOnMap
                    ) { onClick ->
                        Text(
                            stringResource(R.string.schedule_view_on_map).uppercase(),
                            modifier = Modifier.alignByBaseline().noRippleClickable(onClick),
                            color = colorResource(R.color.accent),
                            style = CompatUtils.primaryStyle14(fonts)
                        )
                    }
                }
            }
        }
        // The property filter row is left out when the index forces single-park filtering, so
        // onPropertyClick cannot be triggered from this screen in that case.
        if (!index.forceSingleParkFiltering) {
            item{
                propertyFiltersView(
                    properties = index.properties,
                    enabledPropertyIds = enabledPropertyIds,
                    contentPadding = PaddingValues(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 15.dp),
                    onPropertyClick = onPropertyClick
                )
            }
        }
        item {
            ScheduleFeaturedCarouselView(featured = featuredActivities)
        }
        item {
            // hasShowsToday comes from the day's non-featured shows, not from scheduledActivities,
            // so the bar can report shows for the day even when scheduledActivities is empty.
            ScheduleShowTitleBarView(
                day = day,
                mode = mode,
                scheduledActivities = scheduledActivities,
                setMode = setMode,
                hasShowsToday = showDay.nonFeatured.isNotEmpty()
            )
        }
        item {
            ScheduleShowFilterView(
                types = types,
                disabledTypes = disabledTypes,
                clickedType = clickedType
            )
        }
        // An empty scheduledActivities list produces one message row with top and bottom borders
        // instead of any cards.
        if (scheduledActivities.isEmpty()) {
            item {
                Text(
                    stringResource(R.string.schedule_empty_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 12.dp)
                        .border(1.dp, listOf(Edge.Top, Edge.Bottom), colorResource(R.color.separator))
                        .padding(horizontal = dimensionResource(R.dimen.modulePadding)),
                    textAlign = TextAlign.Center,
                    style = CompatUtils.primaryStyle12(fonts)
                )
            }
        } else {
            // In Time mode the spacer's height is 0dp, so only its 12dp top padding and its top
            // border remain.
            item {
                // Separator above the list; extra space before the large cards
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .border(1.dp, listOf(Edge.Top), colorResource(R.color.separator))
                        .height(if (mode == ScheduleMode.Alpha) 15.dp else 0.dp)
                )
            }
            // Each ShowAndTime becomes one row, and the card is built from its underlying
            // activity.
            items(scheduledActivities) { showTime ->
                val activity = showTime.calendarActivity.activity
                // Any mode other than Alpha or Time emits nothing for each show, which leaves only
                // the separator above.
                when (mode) {
                    // Each large card gets horizontal module padding and 12dp below it, and its
                    // map and directions taps navigate to that same activity through LocalNav.
                    ScheduleMode.Alpha -> POICardLarge(
                        poi = activity,
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                            .padding(bottom = 12.dp),
                        showDay = showDay,
                        tappedViewOnMap = { nav.navigateToViewOnMap(activity) },
                        tappedGetDirections = { nav.navigateToDirections(activity) }
                    )

                    // The small card receives the whole showTime through CalloutAction.Schedule,
                    // not just the activity.
                    ScheduleMode.Time -> POICardSmall(
                        poi = activity,
                        type = CalloutAction.Schedule(showTime)
                    )

                    else -> {}
                }
            }
            // The trailing 12dp spacer is added only in Alpha mode, after the last large card.
            if (mode == ScheduleMode.Alpha) {
                item {
                    Spacer(Modifier.height(12.dp))
                }
            }
        }
    }
}
