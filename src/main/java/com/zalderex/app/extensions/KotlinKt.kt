/*
 * Runs a block and turns any thrown Throwable, errors included, into null.
 */
package com.zalderex.app.extensions

fun <T> tryOrNull(debug: Boolean = false, block: () -> T): T? {
    return try {
        block()
    } catch (e: Throwable) {
        null
    }
}
