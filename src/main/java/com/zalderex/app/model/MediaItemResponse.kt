package com.zalderex.app.model

/**
 * The content API's media response.
 */
class MediaItemResponse {
    var items: List<MediaItem> = emptyList()

    fun getMobileMediaGlobalItems(): List<MediaItem> = items
}
