/*
 * Orders food order summaries by the start of their time slot, earliest first.
 */
package com.zalderex.app.composables.screens.food

import com.zalderex.app.extensions.zonedDateTimeMax
import com.zalderex.app.model.api.FoodOrderSummary
import kotlin.comparisons.compareValues

// Orders without a time slot sort last
class SlotStartComparator : Comparator<FoodOrderSummary> {
    override fun compare(o1: FoodOrderSummary, o2: FoodOrderSummary): Int {
        // An order with no slot gets zonedDateTimeMax, so two such orders compare equal and keep
        // their relative order under a stable sort such as sortedWith.
        return compareValues(o1.timeSlot?.start ?: zonedDateTimeMax, o2.timeSlot?.start ?: zonedDateTimeMax)
    }
}
