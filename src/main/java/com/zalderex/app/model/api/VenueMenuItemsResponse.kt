package com.zalderex.app.model.api

/**
 * A restaurant's menu from the commerce API.
 */
class VenueMenuItemsResponse {
    var categories: List<VenueMenuItemCategory>? = null
}
