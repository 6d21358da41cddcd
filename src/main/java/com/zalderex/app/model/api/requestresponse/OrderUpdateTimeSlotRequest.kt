package com.zalderex.app.model.api.requestresponse

/**
 * Moves an order to another pickup window; the token fields name a guest order.
 */
data class OrderUpdateTimeSlotRequest(
    var tokenId: String? = null,
    var tokenValue: String? = null,
    var phoneNumber: String? = null,
    var venueId: String? = null,
    var timeSlotId: String? = null
)
