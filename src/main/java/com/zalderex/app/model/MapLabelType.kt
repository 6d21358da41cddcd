package com.zalderex.app.model

/**
 * A map label is a piece of text or a picture (a landmark drawing).
 */
enum class MapLabelType {
    Text,
    Image,
}
