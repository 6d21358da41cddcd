/*
 * Holds an immutable string and string list with data-class equality.
 */
package com.zalderex.app.model

data class RouteEncodedNode(
    val p: String,
    val c: List<String>
)
