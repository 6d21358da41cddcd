package com.zalderex.app.composables.views.lists

// Maps a lazy list index to the key of the item at that position.
private class MyListListKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must lie within items; out-of-range indexes throw IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
