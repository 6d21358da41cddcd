/*
 * Holds one opening window for a park as nullable start and end times and formats it as text.
 */
package com.zalderex.app.model

import com.zalderex.app.extensions.getTimeWithAmPm
import java.time.ZonedDateTime

class ParkHours {
    var isAllDay: Boolean = false
    var to: ZonedDateTime? = null
    var from: ZonedDateTime? = null
    var cmsKey: String? = null

    /**
     * A missing bound on either side means closed; isAllDay is not consulted here.
     */
    val isClosed: Boolean
        get() = from == null || to == null

    val isOpen: Boolean
        get() = from != null && to != null

    val asRange: String
        get() {
            // Local copies let the mutable properties smart-cast to non-null.
            val from = from
            val to = to

            return if (from != null && to != null) {
                "${getTimeWithAmPm(from)} - ${getTimeWithAmPm(to)}"
            } else {
                ""
            }
        }
}
