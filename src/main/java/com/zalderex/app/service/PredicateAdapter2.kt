package com.zalderex.app.service

import java.util.function.Predicate

/** Adapts a Kotlin function to a Java [Predicate]. */
private class PredicateAdapter2<T : Any>(private val predicate: (T) -> Boolean): Predicate<T> {
    /**
     * Lets a Kotlin lambda be passed where a Java [Predicate] is expected.
     */
    override fun test(t: T): Boolean {
        return predicate(t)
    }
}
