package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "u". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularU : FontAwesomeTypeface("fru", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "universalAccess"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        universalAccess('\uF29A'),
        user('\uF007'),
        userChef('\uE3D2'),
        utensils('\uF2E7');

        override val typeface: ITypeface by lazy { FontAwesomeRegularU }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "universal-access" -> universalAccess
                "user" -> user
                "user-chef" -> userChef
                "utensils" -> utensils
                else -> null
            }
        }
    }
}
