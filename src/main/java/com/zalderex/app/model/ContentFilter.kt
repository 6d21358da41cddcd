/*
 * Optional criteria for meetsFilterCriteria; a null field skips its check, and string flags go
 * through getBooleanValue.
 */
package com.zalderex.app.model

class ContentFilter {
    var id: String? = null
    var isLoggedIn: String? = null
    var isPassholder: String? = null
    var hasAdmissionTicket: String? = null
    var geofenced: ContentFilterGeofenced? = null
    var hasFoodOrders: String? = null
    var timeSinceInstall: Int? = null
    var geofences: List<Geofence>? = null
}
