package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "l". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularL : FontAwesomeTypeface("frl", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "lightbulb"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        lightbulb('\uF0EB'),
        list('\uF03A'),
        locationArrow('\uF124'),
        locationDot('\uF3C5');

        override val typeface: ITypeface by lazy { FontAwesomeRegularL }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "lightbulb" -> lightbulb
                "list" -> list
                "location-arrow" -> locationArrow
                "location-dot" -> locationDot
                else -> null
            }
        }
    }
}
