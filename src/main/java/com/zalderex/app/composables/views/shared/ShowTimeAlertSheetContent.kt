/*
 * Builds the body of the show-time alert sheet. It passes the activity, day, preset time and
 * shared selection list to the times view, together with a callback that toggles a tapped time in
 * that list.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ShowDay
import java.time.ZonedDateTime

/**
 * The callback is remembered with no keys, so it is built once and keeps the times list from the
 * first composition.
 */
@Composable
fun ColumnScope.ShowTimeAlertSheetContent(
    activity: HFEActivity,
    day: ShowDay?,
    time: ZonedDateTime?,
    times: SnapshotStateList<ZonedDateTime>,
) = ShowTimeAlertTimesView(activity, day, time, times, remember {
    // Toggles the selection of a show time
    { time: ZonedDateTime ->
        if (times.contains(time)) {
            times.remove(time)
        } else {
            times.add(time)
        }
    }
})
