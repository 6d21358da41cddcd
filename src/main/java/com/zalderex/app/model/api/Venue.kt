package com.zalderex.app.model.api

/**
 * A restaurant of the commerce API (its id is an activity's restaurantId).
 */
class Venue {
    var id: String = ""
    var displayName: String? = null
    var hasOnlineOrdering: Boolean = false
    var isOpenToday: Boolean = false
    var deliveryLocations: List<DeliveryLocation>? = null
}
