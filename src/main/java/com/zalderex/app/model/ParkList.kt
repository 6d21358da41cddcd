/*
 * A named list of activity ids that resolves them to MyListItem objects through the Info index.
 */
package com.zalderex.app.model

import androidx.compose.runtime.Composable
import com.zalderex.app.service.Info

class ParkList(
    override var id: String = "",
    override var title: String = "",
    var subtitle: String? = null,
    var activities: List<String> = listOf(),
) : MyListBase() {

    override val count get() = activities.size

    override fun items(info: Info): List<MyListItem> {
        // Ids with no match, or a null index or activitiesById, are dropped, so the result can be
        // shorter than count.
        return activities.mapNotNull { info.index?.activitiesById?.get(it) }
    }

    /**
     * Equality and the hash use only the id, so two lists with the same id are equal even when
     * their activities differ.
     */
    override fun equals(other: Any?): Boolean {
        return id == (other as? ParkList)?.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    @Composable
    override fun subtitle(): String {
        return subtitle ?: ""
    }

    /**
     * Membership compares the item's id against the stored ids.
     */
    override fun contains(item: MyListItem): Boolean {
        return activities.contains(item.id)
    }
}
