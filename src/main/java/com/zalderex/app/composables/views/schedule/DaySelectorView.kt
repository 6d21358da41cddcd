/*
 * Shows the given days as a horizontally scrolling row, marking the day that matches selected and
 * passing taps to setSelected. Scroll position goes both ways: the first visible day is worked out
 * from the list state and reported through setFirstVisibleDay, and a non-null scrollTo scrolls the
 * row to that day and is then cleared through setScrollTo.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.isSameDay
import java.time.ZonedDateTime

@Composable
fun DaySelectorView(
    days: List<ZonedDateTime>,
    selected: ZonedDateTime,

    scrollTo: ZonedDateTime?,
    currentFirstVisibleDay: ZonedDateTime,

    setSelected: (ZonedDateTime) -> Unit,
    setScrollTo: (ZonedDateTime?) -> Unit,
    setFirstVisibleDay: (ZonedDateTime) -> Unit,

    modifier: Modifier = Modifier
) {
    val days = remember(days) { days }

    val listState = rememberLazyListState()

    // derivedStateOf recomputes when the list state it reads changes, but only passes on a new
    // value when the resulting day itself changes.
    val firstVisibleDay by remember {
        derivedStateOf {
            // Once the first item is scrolled partly out of view, treat the next one as the first visible day
            val firstVisibleItemIndex = if (listState.firstVisibleItemScrollOffset > 10) {
                listState.firstVisibleItemIndex + 1
            } else {
                listState.firstVisibleItemIndex
            }

            // On the last item, index plus one is past the end, so the actual first visible item
            // is used instead. For example, with 7 days, index 6 and offset 20, index 7 gives null
            // and days[6] is used. This needs days to be non-empty.
            days.getOrNull(firstVisibleItemIndex) ?: days[listState.firstVisibleItemIndex]
        }
    }

    // Keyed on the derived day, so it runs only when that day changes; the comparison skips the
    // callback when the caller already holds the same day.
    LaunchedEffect(firstVisibleDay) {
        if (firstVisibleDay != currentFirstVisibleDay) {
            setFirstVisibleDay(firstVisibleDay)
        }
    }

    LaunchedEffect(scrollTo) {
        // indexOf compares with ZonedDateTime equality, zone included, so a day not in the list is
        // ignored and scrollTo stays set.
        if (scrollTo != null && days.indexOf(scrollTo) != -1) {
            val index = days.indexOf(scrollTo)

            listState.animateScrollToItem(index, 0)
            // Cleared once there, so asking for the same day again scrolls again.
            setScrollTo(null)
        }
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth().background(colorResource(R.color.headerFill)),
        state = listState,
        contentPadding = PaddingValues(horizontal = 6.dp),
    ) {
        // Each day is its own item key, so days must be unique.
        items(
            days,
            key = { it },
        ) { day ->
            DayView(
                day,
                day.isSameDay(selected),
            ) { setSelected(day) }
        }
    }
}
