package com.zalderex.app.model.api

/**
 * A section of a restaurant's menu.
 */
class VenueMenuItemCategory {
    var displayName: String? = null
    var items: List<VenueMenuItem>? = null
}
