/*
 * Shows a day-by-day schedule for a point of interest: a header, the month of the chosen day, a
 * strip of day buttons built from showDays, the full chosen date, and then either one small card
 * per show time or an empty-day message. The chosen day lives in local Compose state. Tapping a
 * day button writes that state, which makes the derived show list recompute and the labels and
 * list redraw. Which activities count depends on the DetailsTarget: one show id, a venue id, or a
 * set of related ids. Rendering needs the index from localInfo and stops before drawing anything
 * when it is missing.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource as dimen
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.schedule.DayView
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.CalloutAction
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.composables.views.shared.POICardSmall
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.dayOfWeekMonthDayYear
import com.zalderex.app.extensions.hfeMonthYear
import com.zalderex.app.extensions.isSameDay
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ShowAndTime
import com.zalderex.app.model.ShowDay
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.POIDetailsFakeModules
import com.zalderex.app.service.localInfo
import app.util.compat.CompatUtils

/**
 * Each entry of showDays becomes one day button, in list order; days without a date get no button
 * and so can never be chosen by tapping.
 */
@Composable
fun POIDetailsCalendarView(
    poi: HFEActivity,
    type: DetailsTarget,
    showDays: List<ShowDay>,
) {
    // The index is needed to resolve a show's venue in the VenueTarget branch; when it is null the
    // function returns before emitting any UI, so the whole module is absent.
    val index = localInfo.current.index ?: return
    // Starts on the first listed day, and falls back to the current park time only when showDays
    // is empty or its first day has no date. The state has no remember keys, so a new showDays
    // list keeps the earlier choice.
    var selectedDate by remember { mutableStateOf(showDays.firstOrNull()?.date ?: nowInPark()) }
    // Recomputes when selectedDate changes, and is remembered anew when showDays, type or index
    // change.
    val shows by remember(showDays, type, index) {
        derivedStateOf {
            // The lookup uses plain equality with a ShowDay's date. Day buttons assign that exact
            // date, so a tapped day finds its schedule, while the nowInPark fallback with an empty
            // showDays yields an empty list.
            val currentDaySchedule =
                showDays.firstOrNull { it.date == selectedDate } ?: return@derivedStateOf listOf<ShowAndTime>()

            // Every branch keeps only activities flagged isDailySchedule, and a null activities
            // list gives an empty result instead of failing.
            when (type) {
                is DetailsTarget.ShowTarget -> {
                    // Main show target, filter for the entire schedule
                    currentDaySchedule.activities?.filter {
                        it.isDailySchedule &&
                                it.activity.id == type.id } ?: listOf()
                }

                is DetailsTarget.VenueTarget -> {
                    // Our POI is a Venue and we only want to filter for that venue
                    currentDaySchedule.activities?.filter {
                        // A show is kept if either its showVenueLocation or the venue looked up
                        // through the index has the target id.
                        it.isDailySchedule &&
                                (it.activity.showVenueLocation == type.id ||
                                        it.activity.venueForShow(index)?.id == type.id
                                        ) } ?: listOf()
                }

                is DetailsTarget.RelatedShows -> {
                    // Filter only for shows with related ids
                    currentDaySchedule.activities?.filter {
                        it.isDailySchedule && type.ids.contains(it.activity.id)
                    } ?: listOf()
                }
            }.flatMap { activity ->
                (activity.events ?: listOf()).mapNotNull {
                    // We have a from time, return a ShowAndTime element
                    val from = it.from ?: return@mapNotNull null

                    // Each event with a from time becomes its own entry, so one activity with
                    // events at 11:00 and 14:00 plus one event without a from time yields two
                    // cards; the combined list is then ordered by time across all activities.
                    ShowAndTime(activity, from)
                }
            }.sortedBy { it.time }
        }
    }

    // Show and related-shows targets share the show title, while venue targets get the venue
    // title. This when has no else branch, so a new DetailsTarget case must be handled here as
    // well as in the filter above.
    val headerContentObject = ContentObject.forHeader(
        title = when (type) {
            is DetailsTarget.ShowTarget -> stringResource(R.string.details_schedule_show)
            is DetailsTarget.RelatedShows -> stringResource(R.string.details_schedule_show)
            is DetailsTarget.VenueTarget -> stringResource(R.string.details_schedule_venue)
        },
        content = null,
        icon = "calendar",
        linkTitle = stringResource(R.string.details_schedule_view_all),
        action = Action(Action.ActionType.Schedule)
    )

    val fonts = MaterialTheme.typography

    Column(
        Modifier.padding(bottom = dimen(com.dollywood.parkguide.R.dimen.modulePadding))
    ) {
        // The POI's theme is passed through so the header matches the themed cards and links
        // below.
        ModuleHeader(
            header = headerContentObject,
            modifier = Modifier.padding(dimen(com.dollywood.parkguide.R.dimen.modulePadding)),
            poiTheme = poi.poiTheme
        )
        // Month and year follow selectedDate, so they change when a tapped day falls in another
        // month.
        Text(
            selectedDate.hfeMonthYear,
            style = CompatUtils.loraBoldStyle14(fonts),
            modifier = Modifier
                .padding(horizontal = dimen(com.dollywood.parkguide.R.dimen.modulePadding))
                .padding(bottom = 9.dp)
        )
        Row(
            Modifier
                .fillMaxWidth()
                .background(colorResource(com.dollywood.parkguide.R.color.headerFill))
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Buttons share the row width equally via weight(1f), so more days make each button
            // narrower rather than making the row scroll.
            for (day in showDays) {
                val date = day.date ?: continue
                DayView(
                    date,
                    date.isSameDay(selectedDate),
                    Modifier
                        .weight(1f)
                        .height(48.dp),
                    false
                ) {
                    // This is the only place selectedDate is reassigned; the write updates the
                    // derived list and both date labels.
                    selectedDate = date
                }
            }
        }
        Text(
            selectedDate.dayOfWeekMonthDayYear,
            style = CompatUtils.primaryStyle18(fonts),
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, listOf(Edge.Bottom), colorResource(com.dollywood.parkguide.R.color.separator))
                .padding(horizontal = 15.dp, vertical = 12.dp),
        )
        if (shows.isNotEmpty()) {
            for (show in shows) {
                // Each card carries its ShowAndTime in CalloutAction.Schedule, so a show with two
                // times appears as two cards, and every card uses the POI's theme instead of the
                // show's own.
                POICardSmall(
                    show.calendarActivity.activity,
                    type = CalloutAction.Schedule(show),
                    poiThemeOverride = poi.poiTheme
                )
            }
        } else {
            // Display a message that there are no shows on the selected day
            Column(
                Modifier
                    .border(1.dp, listOf(Edge.Bottom), colorResource(com.dollywood.parkguide.R.color.separator))
                    .padding(
                        horizontal = dimen(com.dollywood.parkguide.R.dimen.modulePadding),
                        vertical = 12.dp
                    ),
                horizontalAlignment = CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Venue targets get the venue wording; any other target, including related shows,
                // falls back to the show wording.
                Text(
                    text = stringResource(when(type) {
                        is DetailsTarget.VenueTarget -> R.string.details_schedule_empty_venue
                        else -> R.string.details_schedule_empty_show
                                }),
                    modifier = Modifier.fillMaxWidth(),
                    style = CompatUtils.tertiaryStyle15(fonts),
                    textAlign = TextAlign.Center
                )
                // ActionLink hands an onClick to this content, and the row attaches it, so the
                // whole label-and-arrow row is the tap target for the same Schedule action as the
                // header link.
                ActionLink(
                    action = Action(Action.ActionType.Schedule),
                    module = POIDetailsFakeModules.ViewFullSchedule
                ) { onClick ->
                    Row(
                        Modifier.clickable(onClick = onClick),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // The text and the arrow both use the POI theme's accent color when the
                        // theme is present, and otherwise the app accent color.
                        Text(
                            text = stringResource(R.string.details_schedule_empty_button)
                                .uppercase(),
                            color = poi.poiTheme?.accentColor() ?: colorResource(com.dollywood.parkguide.R.color.accent),
                            style = CompatUtils.primaryStyle14(fonts)
                        )
                        FontIcon(
                            FontAwesomeRegularA.Icon.angleRight,
                            size = 12.dp,
                            color = poi.poiTheme?.accentColor() ?: colorResource(com.dollywood.parkguide.R.color.accent)
                        )
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xffffffff)
@Composable
fun POIDetailsCalendarViewPreview() {
    ContextsPreview {
    }
}
