package com.zalderex.app.model

/**
 * A tag shown on a media item; highlighted tags use the theme's colour.
 */
data class MediaItemTag(
    val tag: String,
    val highlight: Boolean = false,
)
