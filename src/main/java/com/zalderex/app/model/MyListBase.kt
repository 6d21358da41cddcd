package com.zalderex.app.model

import androidx.compose.runtime.Composable
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.pluralize
import com.zalderex.app.service.Info

/**
 * A list of activities and media: the user's own lists and the park's recommended lists.
 */
abstract class MyListBase {
    abstract var id: String
    abstract var title: String
    abstract val count: Int

    abstract fun items(info: Info): List<MyListItem>

    @Composable
    abstract fun subtitle(): String

    abstract fun contains(item: MyListItem): Boolean

    /**
     * "1 item", "5 items".
     */
    @Composable
    fun totalLabel(): String = count.pluralize(R.string.lists_item_count_one, R.string.lists_item_count_other)
}
