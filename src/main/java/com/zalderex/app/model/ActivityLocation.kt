/*
 * A plain mutable holder for a location's title and map image.
 */
package com.zalderex.app.model

class ActivityLocation {
    var title: String? = null
    var mapImage: String? = null
}
