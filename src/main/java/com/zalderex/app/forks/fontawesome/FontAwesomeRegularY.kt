package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object FontAwesomeRegularY : FontAwesomeTypeface("fry", "Regular") {

    /**
     * The font(s) associated with the requested typeface.
     */
    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    // Cached map for Icon
    override val characters: Map<String, Char> by lazy {
        // yen and yenSign share 0xf157, so two keys map to the same character.
        Icon.values().associate { it.name to it.character }
    }

    // Does nothing.
    fun b() {}

    /**
     * Retrieves the Icon entry whose name matches the provided key.
     *
     * @param key The icon name to search for.
     * @return The Icon entry with that name; throws IllegalArgumentException if there is none.
     */
    override fun getIcon(key: String): IIcon {
        // Needs the exact enum name: "yenSign" works, but "yen-sign" throws here even though
        // fromCodeValue accepts it.
        return Icon.valueOf(key)
    }

    /**
     * An enumeration representing FontAwesome-Regular icons, each with a Unicode code value.
     */
    enum class Icon(override val character: Char) : IIcon {
        /** Represents a space character (0x20). */
        space(character = 0x20.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0x59. */
        y(character = 0x59.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf157. */
        yenSign(character = 0xf157.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf157. */
        yen(character = 0xf157.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf6ad. */
        yinYang(character = 0xf6ad.toChar());

        override val typeface: ITypeface by lazy { FontAwesomeRegularY }

        companion object {
            /**
             * Takes hyphenated names such as "yin-yang", not enum names; "yinYang", "space" or any
             * other input gives null instead of throwing.
             */
            fun fromCodeValue(codeValue: String): Icon? {
                return when (codeValue) {
                    "yin-yang" -> yinYang
                    "y" -> y
                    "yen-sign" -> yenSign
                    "yen" -> yen
                    else -> null
                }
            }
        }
    }
}
