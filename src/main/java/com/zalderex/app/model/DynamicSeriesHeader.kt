package com.zalderex.app.model

/**
 * A series of activities related to a POI, shown under its header.
 */
class DynamicSeriesHeader {
    var header: List<ContentObject> = emptyList()
    var seriesRelationship: ActivityRelationshipType? = null
    var emptyStateMessage: String? = null
}
