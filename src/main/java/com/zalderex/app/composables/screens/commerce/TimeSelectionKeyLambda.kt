/*
 * Returns the key function's value for the item at a given list index.
 */
package com.zalderex.app.composables.screens.commerce

import kotlin.jvm.internal.Lambda

class TimeSelectionKeyLambda(private val key: (Any?) -> Any?, private val items: List<*>) : Lambda<Any?>(1), (Int) -> Any? {
    public override fun invoke(index: Int): Any? = key.invoke(items.get(index))
}
