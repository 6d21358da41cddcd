/*
 * Returns null for every argument, whatever its value or type.
 */
package com.zalderex.app.composables.views.account

private object ManageAlertsNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
