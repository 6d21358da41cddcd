package com.zalderex.app.composables.views.lists

// Maps a lazy list index to the content type of the item at that position.
private class MyListListContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index outside items throws; the returned content type may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
