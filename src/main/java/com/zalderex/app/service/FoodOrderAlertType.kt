/*
 * Describes the four stages of a food order's arrival window, and for each stage works out the
 * alert message and when the alert should fire. Templates and lead intervals are looked up on the
 * venue activity, then on its property object, then on the index. If none of these sets a value, a
 * string resource or ten minutes is used. getValidTimeForAlert and message both rely on this
 * lookup.
 */
package com.zalderex.app.service

import com.dollywood.parkguide.R
import com.zalderex.app.extensions.localized
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index
import com.zalderex.app.model.api.FoodOrderSummary
import java.time.ZonedDateTime

enum class FoodOrderAlertType(val rawValue: String) {
    Approaching("approaching"),
    Open("open"),
    Expiring("expiring"),
    Expired("expired"),
    ;

    /**
     * Picks the first non-null template in the order activity, property, index, then the bundled
     * string resource, so a template is always returned.
     */
    private fun baseMessage(activity: HFEActivity?, index: Index): String {
        return when (this) {
            Approaching -> activity?.foodArrivalWindowApproaching
                ?: activity?.propertyObject(index)?.foodArrivalWindowApproaching
                ?: index.foodArrivalWindowApproaching
                ?: R.string.food_notifications_approaching.localized
            Open -> activity?.foodArrivalWindowStarted
                ?: activity?.propertyObject(index)?.foodArrivalWindowStarted
                ?: index.foodArrivalWindowStarted
                ?: R.string.food_notifications_open.localized
            Expiring -> activity?.foodArrivalWindowExpiring
                ?: activity?.propertyObject(index)?.foodArrivalWindowExpiring
                ?: index.foodArrivalWindowExpiring
                ?: R.string.food_notifications_expiring.localized
            Expired -> activity?.foodArrivalWindowPast
                ?: activity?.propertyObject(index)?.foodArrivalWindowPast
                ?: index.foodArrivalWindowPast
                ?: R.string.food_notifications_expired.localized
        }
    }

    /**
     * Approaching and Open count back from the slot start, Expiring and Expired from its end; null
     * when the order has no time slot.
     */
    private fun referenceTime(orderSummary: FoodOrderSummary): ZonedDateTime? {
        return when (this) {
            Approaching, Open -> orderSummary.timeSlot?.start
            Expiring, Expired -> orderSummary.timeSlot?.end
        }
    }

    /**
     * Minutes before the reference time at which the alert fires; only Approaching and Expiring
     * carry a lead, defaulting to 10 when no level configures one.
     */
    private fun timeAdjustment(activity: HFEActivity?, index: Index): Int {
        return when (this) {
            Approaching -> {
                val actInterval = activity?.foodArrivalWindowApproachInterval
                val propInterval =
                    activity?.propertyObject(index)?.foodArrivalWindowApproachInterval
                val idxInterval = index.foodArrivalWindowApproachInterval
                when {
                    actInterval != null -> actInterval
                    propInterval != null -> propInterval
                    idxInterval != null -> idxInterval
                    else -> 10
                }
            }
            Open -> 0
            Expiring -> {
                val actInterval = activity?.foodArrivalWindowExpireInterval
                val propInterval =
                    activity?.propertyObject(index)?.foodArrivalWindowExpireInterval
                val idxInterval = index.foodArrivalWindowExpireInterval
                when {
                    actInterval != null -> actInterval
                    propInterval != null -> propInterval
                    idxInterval != null -> idxInterval
                    else -> 10
                }
            }
            Expired -> 0
        }
    }

    /**
     * With a slot starting 12:00 and no configured interval, Approaching gives 11:50; that time is
     * returned only while now is still before it, so alerts already due yield null and are not
     * scheduled.
     */
    fun getValidTimeForAlert(order: FoodOrderSummary, index: Index): ZonedDateTime? {
        val referenceTime = referenceTime(order) ?: return null
        val adjustedTime = referenceTime.minusMinutes(timeAdjustment(order.getVenueActivity(index), index).toLong())
        return if (ZonedDateTime.now() < adjustedTime) adjustedTime
        else null
    }

    val isSentForDelivery: Boolean
        get() = this == Approaching || this == Open

    /**
     * Substitutes the venue name for {title} and the lead minutes for {interval}, which reads 0
     * for Open and Expired.
     */
    fun message(
        activity: HFEActivity?,
        index: Index,
        venueName: String,
    ): String {
        return baseMessage(activity, index)
            .replace("{title}", venueName)
            .replace("{interval}", timeAdjustment(activity, index).toString())
    }

    companion object
}
