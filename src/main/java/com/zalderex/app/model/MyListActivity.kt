package com.zalderex.app.model

import com.zalderex.app.service.Info

/**
 * One entry of a user list: the id of an activity or media item, and whether it is done.
 */
class MyListActivity() {
    var id: String = ""
    var isMedia: Boolean = false
    var completed: Boolean = false

    constructor(item: MyListItem) : this() {
        id = item.id
        isMedia = item is MediaItem
    }

    /**
     * The activity or media item this entry names, if it is loaded.
     */
    fun item(info: Info): MyListItem? =
        if (isMedia) info.mediaItems?.firstOrNull { it.id == id } else info.index?.activitiesById?.get(id)
}
