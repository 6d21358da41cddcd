/*
 * Enumerates the lists screen's two tabs and gives each a stable code, a localized title, an
 * analytics name and the lists it shows. fromCode maps a code string back to its tab.
 */
package com.zalderex.app.composables.screens.lists

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.tickets.TicketsTab
import com.zalderex.app.model.MyListBase
import com.zalderex.app.service.Info
import com.zalderex.app.service.MyListsManager

/**
 * Tabs of the lists screen: the user's own lists and the park's recommended lists.
 */
enum class MyListsTabs : TicketsTab {
    MyLists,
    Recommended;

    /**
     * This is the only string fromCode matches on, so changing a code makes fromCode return null
     * for the old value.
     */
    val code: String
        get() = when (this) {
            MyLists -> "myLists"
            Recommended -> "recommended"
        }

    @Composable
    override fun title(): String = stringResource(
        when (this) {
            MyLists -> R.string.lists_tab_my_lists
            Recommended -> R.string.lists_tab_recommended
        }
    )

    override val nameForAnalytics: String
        get() = when (this) {
            MyLists -> "My Lists"
            Recommended -> "Recommended"
        }

    /** Only the user's own lists can be added to from this tab. */
    val showsCreate: Boolean
        get() = this == MyLists

    fun lists(info: Info, myListsManager: MyListsManager): List<MyListBase> =
        when (this) {
            MyLists -> myListsManager.allLists
            // Recommended lists come from info.index. While the index is null, this tab gets an
            // empty list.
            Recommended -> info.index?.lists ?: listOf()
        }

    companion object {
        /**
         * Returns null for a null or unknown code; for example, "saved" matches no tab.
         */
        fun fromCode(code: String?): MyListsTabs? = entries.firstOrNull { it.code == code }
    }
}
