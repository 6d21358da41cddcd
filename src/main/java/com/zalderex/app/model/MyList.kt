package com.zalderex.app.model

import android.content.Context
import androidx.compose.runtime.Composable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.dollywood.parkguide.R
import com.zalderex.app.service.Info
import com.zalderex.app.service.MyListsManager
import java.util.UUID

/**
 * A list the user keeps. The default list (favorites) can be neither renamed nor deleted. Every
 * change is saved at once.
 */
class MyList : MyListBase() {
    override var id: String = UUID.randomUUID().toString()
    var name: String = ""
    var isDefault: Boolean = false
    var items: MutableList<MyListActivity> = mutableListOf()

    @get:JsonIgnore
    override var title: String
        get() = name
        set(value) { name = value }

    @get:JsonIgnore
    override val count: Int
        get() = items.size

    @get:JsonIgnore
    val canEditName: Boolean
        get() = !isDefault

    @get:JsonIgnore
    val canBeDeleted: Boolean
        get() = !isDefault

    override fun items(info: Info): List<MyListItem> = items.mapNotNull { it.item(info) }

    /**
     * The done or the not-done items only.
     */
    fun items(info: Info, completed: Boolean): List<MyListItem> =
        items.filter { it.completed == completed }.mapNotNull { it.item(info) }

    override fun contains(item: MyListItem): Boolean = items.any { it.id == item.id }

    fun isComplete(item: MyListItem): Boolean = items.any { it.id == item.id && it.completed }

    /**
     * Adds the items not on the list yet, at the end.
     */
    fun add(newItems: List<MyListItem>) {
        newItems.filterNot { contains(it) }.forEach { items.add(MyListActivity(it)) }
        MyListsManager.saveLists()
    }

    fun remove(item: MyListItem) {
        items.removeAll { it.id == item.id }
        MyListsManager.saveLists()
    }

    fun deleteItem(item: MyListItem) = remove(item)

    /**
     * Marks the item done or not done; returns true when it is now done.
     */
    fun toggleItem(item: MyListItem): Boolean {
        val entry = items.firstOrNull { it.id == item.id } ?: return false
        entry.completed = !entry.completed
        MyListsManager.saveLists()
        return entry.completed
    }

    @Composable
    override fun subtitle(): String = totalLabel()

    override fun equals(other: Any?): Boolean = id == (other as? MyList)?.id

    override fun hashCode(): Int = id.hashCode()

    companion object {
        fun defaultList(context: Context): MyList = MyList().apply {
            id = "favorites"
            name = context.getString(R.string.lists_favorites)
            isDefault = true
        }
    }
}
