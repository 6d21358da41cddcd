/*
 * Small list and pair helpers for copying, nullable index search, and converting between pairs and
 * lists, where a missing second item is treated as null.
 */
package com.zalderex.app.extensions

/**
 * Builds a new list holding the same element references, so later changes to the source list don't
 * affect it.
 */
fun <T> List<T>.shallowCopy(): List<T> {
    return this.map { it }.toMutableList()
}

/**
 * Works like indexOfFirst but gives null instead of -1 when nothing matches; because it is inline,
 * the return inside the lambda leaves this function.
 */
inline fun <T> List<T?>.indexOfFirstOrNull(predicate: (T?) -> Boolean): Int? {
    forEachIndexed { index, item ->
        if (predicate(item)) {
            return index
        }
    }
    return null
}

/**
 * Drops a null second item, so (a, null) gives [a].
 */
fun <A> Pair<A, A?>.toList(): List<A> {
    return listOf(this.first) + (this.second?.let { listOf(it) } ?: listOf())
}

@Suppress("UNCHECKED_CAST")
inline fun <T> List<T>.toPairs(): List<Pair<T, T>> {
    val pairs = mutableListOf<Pair<T, T>>()

    var accumulator = mutableListOf<T>()

    // Groups items in order, two at a time: [a, b, c] gives [(a, b), (c, null)].
    this.forEach {
        accumulator.add(it)
        if (accumulator.count() == 2) {
            pairs.add(kotlin.Pair(accumulator[0], accumulator[1]))
            accumulator = mutableListOf()
        }
    }

    // a leftover single item is paired with null
    accumulator.firstOrNull()?.apply {
        pairs.add(kotlin.Pair(this, accumulator.getOrNull(1) as T))
    }

    return pairs
}
