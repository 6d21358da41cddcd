package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * All three letter groups load the same font resource through d(); only the set of glyphs differs.
 */
object FontAwesomeRegularX : FontAwesomeTypeface("frx", "Regular") {

    /**
     * The font(s) associated with the requested typeface.
     */
    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    // Cached map for Icon
    override val characters: Map<String, Char> by lazy {
        // Keys are enum names, which are unique, so no entry overwrites another; the map is built
        // once on first access.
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
        // valueOf matches the Kotlin enum name exactly and case-sensitively, so "xmarkCircle"
        // works while "xmark-circle" or "XmarkCircle" throws IllegalArgumentException.
        return Icon.valueOf(key)
    }

    /**
     * An enumeration representing FontAwesome-Regular icons, each with a Unicode code value.
     */
    enum class Icon(override val character: Char) : IIcon {
        /** Represents a space character (0x20). */
        space(character = 0x20.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf057. */
        xmarkCircle(character = 0xf057.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf2ee. */
        xmarkHexagon(character = 0xf2ee.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf2f0. */
        xmarkOctagon(character = 0xf2f0.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf2d3. */
        xmarkSquare(character = 0xf2d3.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0x58. */
        x(character = 0x58.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf497. */
        xRay(character = 0xf497.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf00d. */
        xmark(character = 0xf00d.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xe59b. */
        xmarkLarge(character = 0xe59b.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xf771. */
        xmarkToSlot(character = 0xf771.toChar()),

        /** Represents a fontAwesome icon with the Unicode code value 0xe59a. */
        xmarksLines(character = 0xe59a.toChar());

        /**
         * Resolved on first read rather than while the entries are built, and every entry reports
         * this same object.
         */
        override val typeface: ITypeface by lazy { FontAwesomeRegularX }

        companion object {
        }
    }
}
