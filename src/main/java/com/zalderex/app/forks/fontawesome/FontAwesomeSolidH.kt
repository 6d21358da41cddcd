/*
 * Solid-style set under prefix "fsh" holding space and heart. Heart shares its character with the
 * regular-style heart, so only fontRes makes it solid.
 */
package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Silences the lint warning for lowercase enum entry names such as heart.
 */
@Suppress("EnumEntryName")
object FontAwesomeSolidH : FontAwesomeTypeface("fsh", "Solid") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_solid

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Exact, case-sensitive enum entry name; an unknown key makes valueOf throw.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space('\u0020'),
        heart('\uF004')
        ;

        override val typeface: ITypeface by lazy { FontAwesomeSolidH }

        companion object
    }
}
