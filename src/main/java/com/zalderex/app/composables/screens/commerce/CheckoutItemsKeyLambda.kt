/*
 * Turns an item-based key function into an index-based one by passing items[index] to it.
 */
package com.zalderex.app.composables.screens.commerce

class CheckoutItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
