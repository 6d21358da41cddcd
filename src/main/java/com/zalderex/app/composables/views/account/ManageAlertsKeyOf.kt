/*
 * Maps a lazy-list index to the key of that item.
 */
package com.zalderex.app.composables.views.account

private class ManageAlertsKeyOf(private val key: (AlertItem) -> Any, private val items: List<AlertItem>) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
