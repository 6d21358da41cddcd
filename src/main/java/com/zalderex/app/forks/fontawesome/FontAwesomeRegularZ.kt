package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object FontAwesomeRegularZ : FontAwesomeTypeface("frz", "Regular") {

    /**
     * The font(s) associated with the requested typeface.
     */
    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    // Cached map for Icon
    override val characters: Map<String, Char> by lazy {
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
        // Needs the exact enum name: "zero" works, but "0" throws IllegalArgumentException.
        return Icon.valueOf(key)
    }

    /**
     * An enumeration representing FontAwesome-Regular icons, each with a Unicode code value.
     */
    enum class Icon(override val character: Char) : IIcon {
        /** Represents a space character (0x20). */
        space(character = 0x20.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0x30. */
        zero(character = 0x30.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf0e7. */
        zap(character = 0xf0e7.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf880. */
        zzz(character = 0xf880.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0x5a. */
        z(character = 0x5a.toChar());

        /**
         * Every entry reports this same object as its typeface.
         */
        override val typeface: ITypeface by lazy { FontAwesomeRegularZ }

        companion object {
            /**
             * "0" maps to zero because an identifier cannot start with a digit; any unmatched
             * input, including "space", gives null.
             */
            fun fromCodeValue(codeValue: String): Icon? {
                return when (codeValue) {
                    "0" -> zero
                    "zzz" -> zzz
                    "zap" -> zap
                    "z" -> z
                    else -> null
                }
            }
        }
    }
}
