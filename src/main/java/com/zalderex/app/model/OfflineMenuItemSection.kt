package com.zalderex.app.model

import com.zalderex.app.extensions.withinRange
import com.zalderex.app.service.Info
import java.time.ZonedDateTime

data class OfflineMenuItemSection(
        var id: String,
        var sectionTitle: String,
        var openByDefault: Boolean,
        var sectionAvailableStartDate: ZonedDateTime? = null,
        var sectionAvailableEndDate: ZonedDateTime? = null,
        var items: List<String> = listOf(),
    ) {
    fun actualItems(info: Info): List<OfflineMenuItem> {
        // Ids with no matching offline item are dropped, and so is every id when offlineMenuItems
        // is null. Result order follows items.
        return items.mapNotNull { offlineMenuItemId ->
            info.offlineMenuItems?.find { it.id == offlineMenuItemId }
        }
    }

    // Returns true if the section should be available and possibly visible in the offline menu
    // at the current time
    val isAvailableNow: Boolean get() = withinRange(sectionAvailableStartDate, sectionAvailableEndDate)
}
