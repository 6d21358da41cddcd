/*
 * Wraps a Kotlin lambda so that it can be used as a java.util.function.Predicate.
 */
package com.zalderex.app.service

import java.util.function.Predicate

private class PredicateAdapter(val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function(t)
    }
}
