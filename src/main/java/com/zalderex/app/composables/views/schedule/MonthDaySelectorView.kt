/*
 * Renders the schedule's month header and day strip. The selected day, the list of days, the first
 * visible day and a pending scroll target live in remembered state. That state goes down to
 * DaySelectorView, which reports selection, scrolling and the first visible day back through its
 * callbacks. The header shows the month of the first visible day. Its arrows and the "go to today"
 * action only set scrollTo (and, for today, the selection), leaving DaySelectorView to act on it.
 * Each change of the selected day is pushed to the caller through setDay.
 */
package com.zalderex.app.composables.views.schedule

import app.util.compat.CompatUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.debugBorder
import com.zalderex.app.extensions.hfeMonthYear
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.extensions.isInPast
import com.zalderex.app.extensions.isSameDay
import com.zalderex.app.extensions.isToday
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.truncatedAtDay
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

@Composable
fun MonthDaySelectorView(
    day: ZonedDateTime,
    setDay: (ZonedDateTime) -> Unit
) {
    // Seeded from day only on the first composition; the remember has no key, so a later different
    // day argument does not replace the current selection.
    val selectedDay = remember { mutableStateOf(day) }

    val days = remember {
        val list = mutableListOf<ZonedDateTime>()
        // Example: today 10 March and monthsInAdvance 2 give endDay 31 May, so the list runs from
        // 10 March to 31 May inclusive.
        val endDay = nowInPark()
            .truncatedAtDay
            .plusMonths(Config.Shows.monthsInAdvance.value.toLong())
            .with(TemporalAdjusters.lastDayOfMonth())

        var currentDay = nowInPark().truncatedAtDay.withDayOfMonth(1)
        // Both days sit at the start of the day, so the isSameDay check is what adds endDay itself
        // to the list.
        while (currentDay < endDay || currentDay.isSameDay(endDay)) {
            // The walk starts on the first of the current month, so this skips the days before
            // today.
            if (currentDay.isToday || currentDay.isInFuture) {
                list += currentDay
            }
            currentDay = currentDay.plusDays(1)
        }

        // Built once per composition lifetime; the list does not roll forward if the date changes
        // while this view stays on screen.
        mutableStateOf(list)
    }

    // Starts at the selected day until DaySelectorView reports its real first visible item via
    // setFirstVisibleDay.
    val firstVisibleDay = remember { mutableStateOf(selectedDay.value) }
    val scrollTo = remember { mutableStateOf<ZonedDateTime?>(null) }

    // Compares Month values only; when the list is empty, firstOrNull gives null, the comparison
    // is false and the arrow stays visible.
    val previousMonthHidden = remember {
        derivedStateOf {
            firstVisibleDay.value.month == days.value.firstOrNull()?.month
        }
    }

    val nextMonthHidden = remember {
        derivedStateOf {
            firstVisibleDay.value.month == days.value.lastOrNull()?.month
        }
    }

    // Keyed on the selected day, so setDay runs once with the initial value and again after each
    // later selection.
    LaunchedEffect(selectedDay.value) {
        setDay(selectedDay.value)
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        /** Control bar with month selectors and monthYear */
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 15.dp, end = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            if (!previousMonthHidden.value) {
                Image(
                    painter = painterResource(R.drawable.arrow_left),
                    contentDescription = stringResource(R.string.accessibility_previous_month),
                    modifier = Modifier.noRippleClickable { scrollToMonth(firstVisibleDay, scrollTo, -1) }
                )
            }

            Text(
                text = firstVisibleDay.value.hfeMonthYear,
                style = CompatUtils.loraBoldStyle14(MaterialTheme.typography)
            )

            if (!nextMonthHidden.value) {
                Image(
                    painter = painterResource(R.drawable.arrow_right),
                    contentDescription = stringResource(R.string.accessibility_next_month),
                    modifier = Modifier.noRippleClickable { scrollToMonth(firstVisibleDay, scrollTo, 1) }
                )
            }

            Spacer(modifier = Modifier
                .weight(1f)
                .debugBorder()
            )

            // Only offered when the first visible day is not today.
            if (!firstVisibleDay.value.isToday) {
                Text(
                    text = stringResource(R.string.schedule_go_to_today).uppercase(),
                    modifier = Modifier.noRippleClickable {
                        // Setting the scroll target too makes the list move to today, not just
                        // change the selection.
                        selectedDay.value = nowInPark().truncatedAtDay
                        scrollTo.value = nowInPark().truncatedAtDay
                    },
                    color = colorResource(R.color.accent),
                    style = CompatUtils.primaryStyle11(MaterialTheme.typography)
                )
            }
        }

        /** Selectable list of days */
        DaySelectorView(
            days = days.value,
            selected = selectedDay.value,
            scrollTo = scrollTo.value,
            currentFirstVisibleDay = firstVisibleDay.value,
            setSelected = {
                selectedDay.value = it
                scrollTo.value = it
            },
            setScrollTo = {
                scrollTo.value = it
            },
            setFirstVisibleDay = {
                firstVisibleDay.value = it
            }
        )
    }
}

/**
 * Targets the first day of the month monthsToAdd away from the first visible day, then steps
 * forward past days already gone. Example: first visible 15 April, today 10 March, monthsToAdd -1
 * gives 1 March, which is advanced to 10 March, the first entry in the list.
 */
private fun scrollToMonth(
    firstVisibleDay: MutableState<ZonedDateTime>,
    scrollTo: MutableState<ZonedDateTime?>,
    monthsToAdd: Int
) {
    var day = firstVisibleDay.value.withDayOfMonth(1).plusMonths(monthsToAdd.toLong())
    while (day.isInPast && !day.isToday) {
        day = day.plusDays(1)
    }
    scrollTo.value = day
}

/**
 * Uses the current park time and ignores selection changes.
 */
@Composable
private fun MonthDaySelectorViewPreview() {
    MonthDaySelectorView(nowInPark()) {}
}
