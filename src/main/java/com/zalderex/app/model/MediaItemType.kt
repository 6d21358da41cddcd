package com.zalderex.app.model

/**
 * The kinds of media items; each has its font-awesome icon name.
 */
enum class MediaItemType(val icon: String) {
    Collection("layer-group"),
    Audio("headphones"),
    Slideshow("images"),
    Video("play"),
}
