package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "f". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularF : FontAwesomeTypeface("frf", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "filter"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        filter('\uF0B0'),
        flower('\uF7FF');

        override val typeface: ITypeface by lazy { FontAwesomeRegularF }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "filter" -> filter
                "flower" -> flower
                else -> null
            }
        }
    }
}
