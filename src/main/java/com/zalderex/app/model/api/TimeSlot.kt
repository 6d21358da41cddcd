/*
 * A restaurant time slot as decoded from the API. It renders its window as text through
 * getTimeSlotFormat.
 */
package com.zalderex.app.model.api

import com.zalderex.app.extensions.getTimeSlotFormat
import java.time.ZonedDateTime

/**
 * A pickup window of a restaurant, and whether it still takes orders.
 */
class TimeSlot {
    var id: String = ""
    var slotStartDateTime: ZonedDateTime? = null
    var slotEndDateTime: ZonedDateTime? = null
    var isAvailable: Boolean = false

    /**
     * "11:30-11:45".
     */
    val startEndIntervalAsString: String
        get() {
            // With no start the result is an empty string; with a start but no end, only the start
            // is shown.
            val start = slotStartDateTime ?: return ""
            val end = slotEndDateTime ?: return getTimeSlotFormat(start)
            return "${getTimeSlotFormat(start)}-${getTimeSlotFormat(end)}"
        }
}
