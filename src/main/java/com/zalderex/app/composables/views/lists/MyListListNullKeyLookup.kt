/*
 * Key selector that returns null for every item, whatever its value.
 */
package com.zalderex.app.composables.views.lists

private object MyListListNullKeyLookup : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
