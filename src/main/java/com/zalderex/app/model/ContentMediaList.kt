package com.zalderex.app.model

import com.zalderex.app.service.Info

/**
 * A titled group of media items, named by id in media.
 */
class ContentMediaList(
    var _id: String = "",
    var header: List<ContentObject> = emptyList(),
    var linkList: List<ContentObject> = emptyList(),
    var listId: String? = null,
    var media: List<String> = emptyList(),
    var emptyStateMessage: String? = null,
    var filter: List<ContentFilter>? = null,
) {
    /**
     * The loaded media items named in media, in that order; ids not loaded are skipped.
     */
    fun items(info: Info): List<MediaItem> {
        val all = info.mediaItems ?: return emptyList()
        return media.mapNotNull { id -> all.firstOrNull { it.id == id } }
    }
}
