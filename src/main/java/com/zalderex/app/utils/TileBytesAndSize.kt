/*
 * Carries a tile's encoded bytes and its edge length in pixels.
 */
package com.zalderex.app.utils

public data class TileBytesAndSize(
    val bytes: ByteArray?,
    val size: Int
)
