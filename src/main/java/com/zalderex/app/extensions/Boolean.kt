/*
 * Gives the lowercase text "true" or "false" for a Boolean.
 */
package com.zalderex.app.extensions

val Boolean.asBoolString : String
    get() = if (this) "true" else "false"
