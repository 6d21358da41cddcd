/*
 * Builds the alert list for the currently selected tab, sorted to suit that tab. Each call rereads
 * the tab, the sort order and the position, so the result reflects their values at call time.
 * Wait-time alerts sort by activity title, show-time alerts by date, and the combined tab by
 * distance or by title.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.runtime.MutableState
import com.zalderex.app.model.Index
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.ScheduleAlertManager
import com.zalderex.app.service.WaitTimeAlertManager

private class ManageAlertsSortedItems(
    private val position: PositionManager,
    private val index: Index,
    private val waitTimeAlerts: WaitTimeAlertManager,
    private val showTimeAlerts: ScheduleAlertManager,
    private val info: Info,
    private val selectedTab: MutableState<ManageAlertsTabs>,
    private val sort: MutableState<ManageAlertsSortOrder>,
) : () -> List<AlertItem> {
    override fun invoke(): List<AlertItem> {
        // The position counts only when it lies within the index; otherwise distance sorting is
        // unavailable and the combined tab falls back to titles.
        val location = if (position.isWithin(index)) position.location else null
        val items = selectedTab.value.items(waitTimeAlerts, showTimeAlerts, info)

        return when (selectedTab.value) {
            ManageAlertsTabs.WaitTimes -> items.sortedWith(ManageAlertsWaitTimeComparator())
            ManageAlertsTabs.ShowTimes -> items.sortedWith(ManageAlertsDateComparator())
            ManageAlertsTabs.AllAlerts -> {
                if (sort.value == ManageAlertsSortOrder.Distance && location != null)
                    items.sortedWith(ManageAlertsDistanceComparator(location))
                else
                    items.sortedWith(ManageAlertsTitleComparator())
            }
        }
    }
}
