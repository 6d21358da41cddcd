/*
 * Preview entry that wraps an empty content block in ContextsPreview.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.runtime.Composable
import com.zalderex.app.mock.ContextsPreview

@Composable
fun ScheduleHoursOfOperationViewPreview() {
    ContextsPreview {
    }
}
