package com.zalderex.app.model

/**
 * A titled group of content entries, with the message shown when none of them applies.
 */
class ContentObjectList {
    var id: String = ""
    var header: List<ContentObject> = emptyList()
    var items: List<ContentObject>? = null
    var activities: List<String>? = null
    var emptyStateMessage: String? = null
}
