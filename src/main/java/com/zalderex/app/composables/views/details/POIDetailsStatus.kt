/*
 * Picks which status block to show on a POI details screen. For non-festival POIs it prefers
 * today's calendar activity, showing either its hours status or its show times. It falls back to a
 * concert date view or a closed-status row only when the POI has no activity today. Concert venues
 * then get their concert info added below.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zalderex.app.composables.views.shared.StatusRowSize
import com.zalderex.app.composables.views.shared.StatusRowView as statusRowView
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.composables.views.details.POIDetailsConcertInfoView as ConcertInfo
import com.zalderex.app.model.mock.forPreview
import com.zalderex.app.service.getCurrentShowDay
import com.zalderex.app.service.localInfo

@Composable
fun POIDetailsStatus(poi: HFEActivity) {
    val info = localInfo.current
    // Without an index nothing is drawn at all, not even the concert venue info at the end.
    val index = info.getIndex() ?: return

    if (!poi.isFestival()) {
        val day = info.getCurrentShowDay()
        var success = false

        val activity = day?.getCalendarActivityByActivityId(poi.id)
        if (activity != null) {
            val hours = activity.getInfoHoursStatus(info)

            if (hours != null) {
                statusRowView(
                    positive = hours.status.isPositive(),
                    status = hours.status.title(),
                    extra = hours.extra,
                    size = StatusRowSize.Standard,
                )
                success = true
            }

            if (!success) {
                // Show times are listed only when no hours status was available, and only for
                // daily-schedule activities that are not all-day events.
                if (activity.isDailySchedule() && !activity.isAllDayEvent()) {
                    POIDetailsShowTimesTodayAndAlerts(poi)
                }
            }

            // Set whenever an activity exists, even if nothing was drawn above, so the fallback at
            // the success check only runs for POIs absent from today's calendar.
            success = true
        }

        if (!success) {
            if (poi.isConcert()) {
                POIDetailsConcertDateView(poi)
            } else {
                val status = poi.getStatus(info)

                // A non-concert POI outside the calendar gets a row only when it is closed; an
                // open or null status draws nothing.
                if (status != null && status.isClosed()) {
                    statusRowView(
                        positive = false,
                        status = status.title(),
                        extra = status.subtitle()
                    )
                }
            }
        }
    }

    // Checked for festivals too, independently of the status branches above.
    if (poi.isConcertVenue(index)) {
        ConcertInfo(poi = poi)
    }
}

@Preview
@Composable
fun POIDetailsStatusPreview(){
    val poi = HFEActivity.forPreview()
    POIDetailsStatus(poi = poi)
}
