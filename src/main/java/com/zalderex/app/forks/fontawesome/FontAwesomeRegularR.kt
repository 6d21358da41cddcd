package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "r". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularR : FontAwesomeTypeface("frr", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "receipt"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        receipt('\uF543'),
        restroom('\uF7BD'),
        rollerCoaster('\uE324'),
        route('\uF4D7'),
        rulerVertical('\uF548');

        override val typeface: ITypeface by lazy { FontAwesomeRegularR }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "receipt" -> receipt
                "restroom" -> restroom
                "roller-coaster" -> rollerCoaster
                "route" -> route
                "ruler-vertical" -> rulerVertical
                else -> null
            }
        }
    }
}
