/*
 * Adapts ShowTimeAlertTimesView to a parameterless composable lambda by fixing the activity, day,
 * selected time and editing list, so it fits a plain composable slot; clicks are forwarded to
 * toggleTime.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.runtime.Composable
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ShowDay
import java.time.ZonedDateTime

internal class ShowTimeAlertTimesViewContent(
    private val poi: HFEActivity,
    private val showDay: ShowDay,
    private val time: ZonedDateTime,
    private val times: List<ZonedDateTime>,
    private val toggleTime: (ZonedDateTime) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowTimeAlertTimesView(
            activity = poi,
            day = showDay,
            time = time,
            editingDateList = times,
            onClick = toggleTime,
        )
    }
}
