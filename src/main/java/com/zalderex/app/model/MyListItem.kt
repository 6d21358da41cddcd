package com.zalderex.app.model

/**
 * Something that can be put on a list: an activity or a media item.
 */
interface MyListItem {
    val id: String
    val listItemtitle: String
    val thumbnail: String?

    /**
     * The analytics parameter the item's title goes under.
     */
    val analyticsKey: String
        get() = if (this is MediaItem) "media" else "activity"
}
