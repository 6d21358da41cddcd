/*
 * Draws a month calendar for picking an order date: a header with the month title and previous and
 * next arrows, a row of weekday letters, and a grid of Monday-first weeks. The caller owns the
 * shown month and the selected day, passes them in, and gets changes back through setSelectedMonth
 * and setSelectedDay. isDateEnabled lets the caller block days on top of the built-in rule that
 * days before today cannot be picked. Navigating backward stops once the previous month lies
 * wholly in the past.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asDay
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.dayOfWeekOneLetter
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.hfeMonthYear
import com.zalderex.app.extensions.isInPast
import com.zalderex.app.extensions.isSameDay
import com.zalderex.app.extensions.isSameMonthAs
import com.zalderex.app.extensions.isToday
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import app.util.compat.CompatUtils

import java.time.ZonedDateTime
import java.time.temporal.ChronoField
import java.time.temporal.TemporalAdjusters

@Composable
fun ProductOrderCalendarMonthHeaderView(month: ZonedDateTime, setMonth: (ZonedDateTime)->Unit) {
    val typography = MaterialTheme.typography

    // Keyed on month, so it is recomputed whenever the shown month changes. For example, while the
    // current month is shown, the previous month's last day is already past, so back is disabled.
    // While next month is shown, the previous month is the current one, whose last day is today or
    // later, so back is allowed.
    val canGoBack by remember(month) {
        derivedStateOf {
            // Going back is allowed while the previous month's last day is today or later.
            month.minusMonths(1).with(TemporalAdjusters.lastDayOfMonth()).let { it.isInPast() == false || it.isToday == true }
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = month.hfeMonthYear,
            modifier = Modifier.weight(1f),
            style = CompatUtils.primaryStyle14(typography)
        )
        FontIcon(
            icon = FontAwesomeRegularC.Icon.chevronLeft,
            size = 16.dp,
            color = colorResource(if (canGoBack) { R.color.accent } else { R.color.textInactive }),
            modifier = Modifier.noRippleClickable {
                // The greyed-out icon is still clickable, so this guard is what actually blocks
                // the move.
                if (canGoBack) {
                    setMonth(month.minusMonths(1L))
                }
            }
        )
        // Moving forward has no limit.
        FontIcon(
            icon = FontAwesomeRegularC.Icon.chevronRight,
            size = 16.dp,
            color = colorResource(R.color.accent),
            modifier = Modifier.noRippleClickable { setMonth(month.plusMonths(1L)) }
        )
    }
}

@Composable
fun ProductOrderCalendarView(
    selectedMonth: ZonedDateTime,
    setSelectedMonth: (ZonedDateTime)->Unit,
    selectedDay: ZonedDateTime?,
    setSelectedDay: (ZonedDateTime)->Unit,
    isDateEnabled: (ZonedDateTime) -> Boolean
) {

    val typography = MaterialTheme.typography

    // Only the day-of-month changes; selectedMonth's time and zone are kept. The day cells use
    // this value as the reference for which month they belong to.
    val startDate by remember(selectedMonth) { derivedStateOf { selectedMonth.with(TemporalAdjusters.firstDayOfMonth()) } }

    // Full weeks from the week holding the first of the month until a week ends past the month.
    val weeks by remember(selectedMonth) {
        derivedStateOf {
            val weeks = mutableListOf<List<ZonedDateTime>>()
            var week = mutableListOf<ZonedDateTime>()
            // In java.time, DAY_OF_WEEK 1 is Monday, so this steps back to the Monday of the 1st's
            // week, or stays put if the 1st is a Monday. The weekday header must start on the same
            // day.
            var date = startDate.with(ChronoField.DAY_OF_WEEK, 1)
            while (true) {
                week.add(date)
                date = date.plusDays(1)
                if (week.size == 7) {
                    weeks.add(week)
                    week = mutableListOf()
                    // Example: take a 31-day month whose 1st is a Wednesday. The rows end on
                    // Sundays 5, 12, 19 and 26, and the fifth row runs from the 27th to the 2nd of
                    // the next month. The next date is then the 3rd of another month, so the loop
                    // stops at five rows. When a month ends on a Sunday, the next date is already
                    // the following month's 1st, so no empty trailing row is added.
                    if (date.month != startDate.month) {
                        break
                    }
                }
            }
            weeks
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.modulePadding)),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        ProductOrderCalendarMonthHeaderView(selectedMonth, setSelectedMonth)
        ProductOrderCalendarWeekdaysHeaderView()
        weeks.forEach { week ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                week.forEach { day ->
                    val dateIsDisabled = (day.isInPast() && !day.isToday) || !isDateEnabled(day)
                    val enabled = day.isSameMonthAs(startDate) && !dateIsDisabled
                    // Requiring enabled means a selectedDay that is disabled or outside the shown
                    // month is not highlighted, although the caller's value is left as it is.
                    val isSelected = enabled && (selectedDay?.isSameDay(day) ?: false)

                    val selectedColor = colorResource(R.color.accentMuted)
                    Text(
                        text = day.asDay,
                        color = if (isSelected) { Color.White } else { Color.Black },
                        style = if (isSelected) { CompatUtils.primaryStyle14(typography) } else { CompatUtils.secondaryStyle8(typography) },
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .weight(1f)
                            .drawShadow(enabled = isSelected, alpha = 0.3f, cornerRadius = 4.dp, shadowRadius = 1.dp, offsetY = 1.dp)
                            .conditional(isSelected) {
                                background(selectedColor, shape = RoundedCornerShape(4.dp))
                            }
                            .padding(vertical = 10.dp)
                            .alpha(if (day.isSameMonthAs(startDate)) { if (dateIsDisabled) { 0.2f } else { 1f } } else { 0f })
                            .clickable {
                                // Every cell is clickable, including the invisible neighbor-month
                                // ones, so this check alone stops them from being selected.
                                if (enabled) {
                                    setSelectedDay(day)
                                }
                            },
                    )
                }
            }
        }
    }

}

@Composable
fun ProductOrderCalendarWeekdaysHeaderView() {

    val typography = MaterialTheme.typography

    Row(
        modifier = Modifier
            .border(1.dp, listOf(Edge.Top, Edge.Bottom), color = colorResource(R.color.separator))
            .padding(vertical = 4.dp)
            .fillMaxWidth()
    ) {
        // Only the weekday letters are taken from this week. Any week would do, as long as it
        // starts on Monday to match the calendar rows.
        val today = nowInPark()
        val monday = today.with(ChronoField.DAY_OF_WEEK, 1)
        repeat(7) { index ->
            val date = monday.plusDays(index.toLong())
            val oneLetter = date.dayOfWeekOneLetter
            Text(
                text = oneLetter,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = CompatUtils.primaryStyle14(typography)
            )
        }
    }
}
