/*
 * Returns a MyListItem's id, widened to Any, for use as a selector.
 */
package com.zalderex.app.composables.views.lists

import com.zalderex.app.model.MyListItem

private object MyListItemIdSelector : (MyListItem) -> Any {
    override fun invoke(it: MyListItem): Any = it.id
}
