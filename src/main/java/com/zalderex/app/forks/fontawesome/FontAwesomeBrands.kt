/*
 * Exposes Font Awesome brand glyphs to the Iconics library: characters maps each Icon entry's name
 * to its code point and is built lazily on first use, and each entry's typeface resolves back to
 * this object, whose font resource draws the glyphs.
 */
package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

@Suppress("EnumEntryName")
object FontAwesomeBrands : FontAwesomeTypeface("fab", "Brands") {

    override val fontRes: Int get() = R.font.fontawesome6_brands

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Exact, case-sensitive enum entry name; an unknown key makes valueOf throw.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        // space is a plain space character, not a glyph.
        space('\u0020'),
        facebook('\uF09A'),
        instagram('\uF16D'),
        pinterest('\uF0D2'),
        tiktok('\uE07B'),
        twitter('\uF099'),
        xTwitter('\uE61B'),
        youtube('\uF167')
        ;

        override val typeface: ITypeface by lazy { FontAwesomeBrands }

        companion object
    }
}
