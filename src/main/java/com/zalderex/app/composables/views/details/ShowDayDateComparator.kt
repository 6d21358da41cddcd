package com.zalderex.app.composables.views.details

import com.zalderex.app.model.ShowDay
import kotlin.comparisons.compareValues

/**
 * A comparator to compare the dates of show days.
 */
class ShowDayDateComparator : Comparator<ShowDay> {

    override fun compare(p0: ShowDay, p1: ShowDay): Int {
        // Earliest date first; compareValues puts null before any date.
        return compareValues(p0.date, p1.date)
    }
}
