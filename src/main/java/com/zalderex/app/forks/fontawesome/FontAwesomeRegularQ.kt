/*
 * Maps icon names to glyph characters for the regular Font Awesome font in Iconics, for a further
 * group of names. It uses the same table, lookup and lazy typeface pattern as the other sets.
 * Several entries are aliases that share one character.
 */
package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object FontAwesomeRegularQ : FontAwesomeTypeface("frq", "Regular") {

    // Lookup table for all icons
    override val characters: Map<String, Char> by lazy {
        Icon.values().associate { it.name to it.character }
    }

    override fun getIcon(key: String): IIcon {
        return Icon.valueOf(key)
    }

    override val fontRes: Int get() {
        return R.font.fontawesome6_pro_regular
    }

    fun initialize() {
        // No-op
    }

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        quran('\uF687'),
        quidditch('\uF458'),
        /**
         * quidditchBroomBall shares its character with quidditch, as quoteLeftAlt and
         * quoteRightAlt do with quoteLeft and quoteRight. They render identically but remain
         * separate keys and entries.
         */
        quidditchBroomBall('\uF458'),
        questionCircle('\uF059'),
        q('Q'),
        qrcode('\uF029'),
        question('?'),
        quoteLeft('\uF10D'),
        quoteLeftAlt('\uF10D'),
        quoteRight('\uF10E'),
        quoteRightAlt('\uF10E'),
        quotes('\uE234'),
        questionSquare('\uF2FD');

        override val typeface: ITypeface by lazy { FontAwesomeRegularQ }

        companion object {
            fun fromCodeValue(codeValue: String): Icon? {
                // The order of branches does not matter, because every string is distinct. Any
                // miss returns null, including "space", which has no code value.
                return when (codeValue) {
                    "quran" -> quran
                    "quidditch" -> quidditch
                    "quidditch-broom-ball" -> quidditchBroomBall
                    "question-circle" -> questionCircle
                    "q" -> q
                    "qrcode" -> qrcode
                    "question" -> question
                    "quote-left" -> quoteLeft
                    "quote-left-alt" -> quoteLeftAlt
                    "quote-right" -> quoteRight
                    "quote-right-alt" -> quoteRightAlt
                    "quotes" -> quotes
                    "question-square" -> questionSquare
                    else -> null
                }
            }
        }
    }
}
