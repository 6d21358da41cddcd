package com.zalderex.app.model.api.requestresponse

/**
 * Chooses the pickup window (or the delivery spot) of the food cart.
 */
data class SelectVenueTimeSlotRequest(
    var venueId: String?,
    var timeSlotId: String?,
    var deliveryLocationId: String? = null,
    var deliveryLocationName: String? = null
)
