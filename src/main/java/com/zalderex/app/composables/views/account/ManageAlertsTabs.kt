/*
 * Defines the three alert tabs and what each one shows: a short code, a localized title and
 * empty-state texts, a fixed analytics name, and the list of alert items. Item lists join stored
 * alerts with activities from the loaded index. The combined tab concatenates the other two tabs'
 * lists. Codes round-trip through fromCode.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.tickets.TicketsTab
import com.zalderex.app.service.Info
import com.zalderex.app.service.ScheduleAlertManager
import com.zalderex.app.service.WaitTimeAlertManager

enum class ManageAlertsTabs : TicketsTab {
    WaitTimes,
    ShowTimes,
    AllAlerts;

    /**
     * Short identifier that fromCode matches exactly; for example, "schedule" maps back to
     * ShowTimes.
     */
    val code: String get() =
        when (this) {
        WaitTimes -> "wait"
        ShowTimes -> "schedule"
        AllAlerts -> "all"
    }

    @Composable override fun title(): String = stringResource(
        when (this) {
            WaitTimes -> R.string.manage_alerts_wait_times_title
            ShowTimes -> R.string.manage_alerts_show_times_title
            AllAlerts -> R.string.manage_alerts_all_alerts_title
        }
    )

    fun items(wtAlerts: WaitTimeAlertManager, stAlerts: ScheduleAlertManager, info: Info): List<AlertItem> =
        when (this) {
            // An alert whose id has no activity in the index is dropped; when the index is not
            // loaded, every alert is dropped and the list is empty.
            WaitTimes -> WaitTimeAlertManager.alerts.mapNotNull {
                val activity = info.index?.activitiesById?.get(it.id) ?: return@mapNotNull null
                AlertItem(
                    id = activity.id,
                    type = AlertType.WaitTime(it),
                    activity = activity,
                )
            }
            ShowTimes -> {
                val list = arrayListOf<AlertItem>()

                ScheduleAlertManager.alerts.mapNotNullTo(list) { willChange ->
                    val activity = info.index?.activitiesById?.get(willChange.activityId) ?: return@mapNotNullTo null
                    AlertItem(
                        id = activity.id,
                        type = AlertType.ShowTime(willChange),
                        activity = activity,
                    )
                }

                list
            }
            AllAlerts -> {
                val list = arrayListOf<AlertItem>()

                // Wait-time items come first, then show-time items; an activity with both kinds of
                // alert appears twice under the same id.
                WaitTimes.items(wtAlerts, stAlerts, info).mapTo(list) { it }
                ShowTimes.items(wtAlerts, stAlerts, info).mapTo(list) { it }

                list
            }
        }

    @Composable fun emptyTitle(): String = stringResource(
        when (this) {
            WaitTimes -> R.string.manage_alerts_wait_times_empty_title
            ShowTimes -> R.string.manage_alerts_show_times_empty_title
            AllAlerts -> R.string.manage_alerts_all_alerts_empty_title
        }
    )

    @Composable fun emptyText(): String = stringResource(
        when (this) {
            WaitTimes -> R.string.manage_alerts_wait_times_empty_text
            ShowTimes -> R.string.manage_alerts_show_times_empty_text
            AllAlerts -> R.string.manage_alerts_all_alerts_empty_text
        }
    )

    /**
     * Fixed English names, unaffected by the device language, unlike title.
     */
    override val nameForAnalytics: String get() =
        when (this) {
            WaitTimes -> "Wait Times"
            ShowTimes -> "Show Times"
            AllAlerts -> "All Alerts"
        }

    companion object {
        /**
         * Returns null for a null or unrecognized code, such as "wait " with a trailing space.
         */
        fun fromCode(code: String?): ManageAlertsTabs? = entries.find { it.code == code }
    }
}
