package com.zalderex.app.service

import java.util.function.Predicate

/** Adapts a Kotlin function to a [Predicate]. */
class FunctionPredicate<T>(private val function: (T) -> Boolean) : Predicate<T> {
    /**
     * Returns exactly what the wrapped function returns; any exception it throws reaches the
     * caller.
     */
    override fun test(t: T): Boolean {
        return function.invoke(t)
    }
}
