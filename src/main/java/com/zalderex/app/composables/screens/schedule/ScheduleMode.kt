/*
 * Turns one day's calendar activities into the rows the schedule screen lists, in one of two
 * modes: ordered by time or sorted by activity title. Each mode also supplies its toolbar icon and
 * a title built from the row count, and toggle flips between the two modes.
 */
package com.zalderex.app.composables.screens.schedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.extensions.isToday
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS
import com.zalderex.app.model.CalendarActivity
import com.zalderex.app.model.ShowAndTime
import com.zalderex.app.model.getUnfoldedByTime
import com.mikepenz.iconics.typeface.IIcon
import java.time.ZonedDateTime

enum class ScheduleMode {
    Time,
    Alpha;

    /**
     * Time mode builds its rows with getUnfoldedByTime. Alpha mode gives exactly one row per
     * activity, paired with the start of its first event, or null when the activity has no events.
     */
    fun activities(source: List<CalendarActivity>, day: ZonedDateTime): List<ShowAndTime> = when(this) {
        // On the current day only upcoming times are listed
        Time -> source.getUnfoldedByTime().filter {
            if (day.isToday()) {
                // On today, a row with a null time is dropped. On any other day every row is kept,
                // whatever its time.
                it.time?.isInFuture() ?: false
            } else {
                true
            }
        }
        Alpha -> source.map {
            ShowAndTime(it, it.events?.firstOrNull()?.from)
        }.sortedBy { it.calendarActivity.activity.title }
    }

    val icon: IIcon
        get() = when(this) {
            Time -> FontAwesomeRegularC.Icon.clock
            Alpha -> FontAwesomeRegularS.Icon.sortAlphaUp
        }

    @Composable
    fun title(activities: List<ShowAndTime>) = if (activities.isEmpty()) {
        stringResource(R.string.schedule_title_bar_empty)
    } else when (this) {
        Time -> String.format(stringResource(R.string.schedule_title_bar_time), activities.size)
        Alpha -> String.format(stringResource(R.string.schedule_title_bar_alpha), activities.size)
    }

    /**
     * Returns the other mode without changing this one, so the caller has to store the result.
     */
    fun toggle() = when(this) {
        Time -> Alpha
        Alpha -> Time
    }
}
