/*
 * Previews ScheduleContentView in the IDE with mock show days and a mock index built from the
 * preview context, with every callback left empty.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.composables.screens.schedule.ScheduleMode
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.model.Index
import com.zalderex.app.model.ShowDay
import com.zalderex.app.model.mock.mock
import com.zalderex.app.mock.ContextsPreview

@Preview
@Composable
fun ScheduleContentViewPreview() {
    val context = LocalContext.current
    val showDays = ShowDay.mock(context)
    val index = Index.mock(context)
    // The first mocked day supplies both showDay and the featured activities, so ShowDay.mock must
    // return at least one day or first() throws.
    val day: ShowDay = showDays.first()
    ContextsPreview {
        // scheduledActivities is empty, so the preview draws the empty-schedule message; every
        // destination property from the mock index is enabled.
        ScheduleContentView(
            day = nowInPark(),
            showDay = day,
            enabledPropertyIds = index.destinationProperties.map { it.id },
            onPropertyClick = { },
            featuredActivities = day.featured,
            scheduledActivities = listOf(),
            mode = ScheduleMode.Time,
            setMode = { },
            types = listOf("Test1", "Test2"),
            disabledTypes = listOf(),
            clickedType = { }
        )
    }
}
