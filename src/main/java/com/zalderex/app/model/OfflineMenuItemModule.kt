package com.zalderex.app.model

import com.zalderex.app.extensions.withinRange
import java.time.ZonedDateTime

/**
 * One menu of a restaurant (breakfast, lunch ...) with its sections, available between its dates.
 */
class OfflineMenuItemModule {
    var id: String = ""
    var title: String? = null
    var description: String? = null
    var icon: String? = null
    var emptyMessage: String? = null
    var hideWhenUnavailable: Boolean = false
    var availableStartDate: ZonedDateTime? = null
    var availableEndDate: ZonedDateTime? = null
    var sections: List<OfflineMenuItemSection> = emptyList()

    val isAvailableNow: Boolean
        get() = withinRange(availableStartDate, availableEndDate)

    /**
     * A menu is shown while available, and also when unavailable unless it hides itself then.
     */
    val shouldDisplayModule: Boolean
        get() = isAvailableNow || !hideWhenUnavailable
}
