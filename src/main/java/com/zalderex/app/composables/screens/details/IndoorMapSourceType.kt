/*
 * Maps a lowercase code string to its indoor map source type; unknown codes give null.
 */
package com.zalderex.app.composables.screens.details

enum class IndoorMapSourceType(val code: String) {
    POI("poi"),
    Media("media");

    companion object {
        fun fromCode(code: String): IndoorMapSourceType? =
            entries.find { it.code == code }
    }
}
