package com.zalderex.app.model.api

import java.time.ZonedDateTime

/**
 * The restaurant of a food cart, with the pickup window (or delivery spot) chosen for it.
 */
class ShoppingCartVenue {
    var id: String? = null
    var venueId: String? = null
    var venueName: String? = null
    var deliveryLocationId: String? = null
    var deliveryLocationName: String? = null
    var timeSlotId: String? = null
    var timeSlotStartDateTime: ZonedDateTime? = null
    var timeSlotEndDateTime: ZonedDateTime? = null
    var timeSlotCommitStartDateTime: ZonedDateTime? = null
    var timeSlotCommitEndDateTime: ZonedDateTime? = null

    /**
     * Delivered to a spot in the park rather than picked up.
     */
    fun isDelivery(): Boolean = deliveryLocationId != null

    val hasTimeslot: Boolean
        get() = timeSlotStartDateTime != null && timeSlotEndDateTime != null
}
