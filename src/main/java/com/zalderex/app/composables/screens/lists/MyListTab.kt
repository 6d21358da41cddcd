/*
 * Defines the two tabs shown for a single list. Each tab carries the list it belongs to, a
 * localized title and a fixed analytics name.
 */
package com.zalderex.app.composables.screens.lists

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.tickets.TicketsTab
import com.zalderex.app.model.MyListBase

/**
 * Tabs of one list: the items still to do and the completed ones.
 */
sealed class MyListTab : TicketsTab {
    /**
     * Both tabs of one list hold the same base. As data classes, two tabs are equal only when
     * their kind and their base both match.
     */
    abstract val base: MyListBase

    data class Activities(override val base: MyListBase) : MyListTab()
    data class Completed(override val base: MyListBase) : MyListTab()

    @Composable
    override fun title(): String = stringResource(
        when (this) {
            is Activities -> R.string.lists_tab_activities
            is Completed -> R.string.lists_tab_completed
        }
    )

    override val nameForAnalytics: String
        get() = when (this) {
            is Activities -> "Activities"
            is Completed -> "Completed"
        }
}
