/*
 * Holds one time window with optional text before and after it, checks whether the park's current
 * time lies inside the window, and formats the window for display.
 */
package com.zalderex.app.model

import com.zalderex.app.extensions.getTimeWithAmPm
import com.zalderex.app.extensions.nowInPark
import java.time.ZonedDateTime

class EventHours (var from: ZonedDateTime? = null) {
    var append: String? = null
    var prepend: String? = null
    var to: ZonedDateTime? = null

    /**
     * Both ends are inclusive; if either bound is null, the result is false.
     */
    val areWeWithinInterval: Boolean
        get() {
            val now = nowInPark()

            return from?.let { from ->
                to?.let { to ->
                    now >= from && now <= to
                }
            } ?: false
        }

    /**
     * Prepend text, the time part and append text are joined by spaces; with only from set, the
     * time part is just that time, and with nothing set the result is empty.
     */
    val asRangeOrSingle: String
        get() {
            val array = mutableListOf<String>()
            prepend?.let {
                array.add(it)
            }
            val f = from?.getTimeWithAmPm()
            val t = to?.getTimeWithAmPm()
            if (f != null && t != null) {
                array.add("$f - $t")
            } else {
                if (f != null) {
                    array.add(f)
                } else if (t != null) {
                    array.add(t)
                }
            }

            append?.let {
                array.add(it)
            }

            return array.joinToString(" ")
        }
}
