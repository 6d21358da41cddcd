package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "a". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularA : FontAwesomeTypeface("fra", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "angleDown"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        angleDown('\uF107'),
        angleLeft('\uF104'),
        angleRight('\uF105'),
        angleUp('\uF106'),
        arrowLeft('\uF060'),
        arrowUpFromBracket('\uE09A'),
        arrowUpRightFromSquare('\uF08E');

        override val typeface: ITypeface by lazy { FontAwesomeRegularA }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "angle-down" -> angleDown
                "angle-left" -> angleLeft
                "angle-right" -> angleRight
                "angle-up" -> angleUp
                "arrow-left" -> arrowLeft
                "arrow-up-from-bracket" -> arrowUpFromBracket
                "arrow-up-right-from-square" -> arrowUpRightFromSquare
                else -> null
            }
        }
    }
}
