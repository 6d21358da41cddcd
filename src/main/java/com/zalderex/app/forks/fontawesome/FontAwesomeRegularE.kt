package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "e". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularE : FontAwesomeTypeface("fre", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "envelope"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        envelope('\uF0E0'),
        exclamationCircle('\uF06A'),
        eye('\uF06E'),
        eyeSlash('\uF070');

        override val typeface: ITypeface by lazy { FontAwesomeRegularE }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "envelope" -> envelope
                "exclamation-circle" -> exclamationCircle
                "eye" -> eye
                "eye-slash" -> eyeSlash
                else -> null
            }
        }
    }
}
