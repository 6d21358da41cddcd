/*
 * Renders the schedule header row. It shows a title derived from the current mode and the
 * scheduled list, then a formatted date line, then a sort button, but the button appears only when
 * there are shows today. The mode is hoisted: the composable keeps no state, and the button only
 * reports the next mode through setMode. A private preview drives it with mock show data.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.screens.schedule.ScheduleMode
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.extensions.getHfeMonthDayYear
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.ShowAndTime
import com.zalderex.app.model.ShowDay
import com.zalderex.app.model.mock.mock
import java.time.ZonedDateTime

@Composable
fun ScheduleShowTitleBarView(
    day: ZonedDateTime,
    mode: ScheduleMode,
    scheduledActivities: List<ShowAndTime>,
    setMode: (ScheduleMode) -> Unit,
    hasShowsToday: Boolean,
) {
    val textStyles = MaterialTheme.typography

    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.modulePadding)),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the button keep its natural width while the text column fills the
        // remaining row width.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = mode.title(scheduledActivities), style = CompatUtils.primaryStyle17(textStyles))
            // String.format fills the date resource's placeholder with the formatted day, so the
            // resource must contain a matching format specifier.
            Text(
                text = String.format(
                    stringResource(R.string.schedule_title_bar_date),
                    day.getHfeMonthDayYear()
                ),
                style = CompatUtils.tertiaryStyle12(textStyles)
            )
        }
        // When hasShowsToday is false, the row holds only the text column.
        if (hasShowsToday) {
            // The title, icon and click all come from the same mode value. Tapping requests
            // mode.toggle(), and the title and icon change only after the caller recomposes with
            // that new mode.
            HFEButton(
                text = stringResource(R.string.schedule_title_bar_sort),
                icon = mode.icon,
                onClick = { setMode(mode.toggle()) },
            )
        }
    }
}

@Composable
private fun ScheduleShowTitleBarViewPreview() {
    // The preview takes only the first mock day.
    val showDay = ShowDay.mock(LocalContext.current).first()
    ContextsPreview {
        // Each nonFeatured show is paired with the start of its first event, so every such mock
        // show must have a non-null, non-empty events list.
        ScheduleShowTitleBarView(
            day = nowInPark(),
            mode = ScheduleMode.Time,
            scheduledActivities = showDay.nonFeatured.map { ShowAndTime(it, it.events!!.first().from) },
            setMode = {},
            hasShowsToday = true
        )
    }
}
