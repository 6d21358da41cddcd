package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "k". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularK : FontAwesomeTypeface("frk", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "k"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        k('\u004B'),
        key('\uF084'),
        keyboard('\uF11C'),
        kiwiBird('\uF535');

        override val typeface: ITypeface by lazy { FontAwesomeRegularK }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "k" -> k
                "key" -> key
                "keyboard" -> keyboard
                "kiwi-bird" -> kiwiBird
                else -> null
            }
        }
    }
}
