/*
 * Maps a lazy-list index to the content type of that item.
 */
package com.zalderex.app.composables.views.account

private class ManageAlertsTypeOf(private val contentType: (AlertItem) -> Any?, private val items: List<AlertItem>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
