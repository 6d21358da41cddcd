package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "s". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularS : FontAwesomeTypeface("frs", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "seedling"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        seedling('\uF4D8'),
        shop('\uF54F'),
        shoppingCart('\uF07A'),
        smog('\uF75F'),
        smoking('\uF48D'),
        sortAlphaUp('\uF15E'),
        square('\uF0C8'),
        squareArrowUpRight('\uF14C'),
        star('\uF005'),
        stopwatch('\uF2F2'),
        suitcaseMedical('\uF0FA');

        override val typeface: ITypeface by lazy { FontAwesomeRegularS }

        companion object

        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "seedling" -> seedling
                "shop" -> shop
                "shopping-cart" -> shoppingCart
                "smog" -> smog
                "smoking" -> smoking
                "sort-alpha-up" -> sortAlphaUp
                "square" -> square
                "square-arrow-up-right" -> squareArrowUpRight
                "star" -> star
                "stopwatch" -> stopwatch
                "suitcase-medical" -> suitcaseMedical
                else -> null
            }
        }
    }
}
