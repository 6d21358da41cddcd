package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "p". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularP : FontAwesomeTypeface("frp", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "pauseCircle"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        pauseCircle('\uF28B'),
        pen('\uF304'),
        penToSquare('\uF044'),
        personBiking('\uF84A'),
        personWalking('\uF554'),
        playCircle('\uF144'),
        plusLarge('\uE59E');

        override val typeface: ITypeface by lazy { FontAwesomeRegularP }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "pause-circle" -> pauseCircle
                "pen" -> pen
                "pen-to-square" -> penToSquare
                "person-biking" -> personBiking
                "person-walking" -> personWalking
                "play-circle" -> playCircle
                "plus-large" -> plusLarge
                else -> null
            }
        }
    }
}
