/*
 * Content-type function that returns null for every item, whatever it receives.
 */
package com.zalderex.app.composables.screens.commerce

object CheckoutItemsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
