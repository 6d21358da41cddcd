/*
 * Declares a solid Font Awesome typeface backed by a bundled font resource, and exposes its glyphs
 * as enum entries that Iconics looks up by name.
 */
package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R

@Suppress("EnumEntryName")
object FontAwesomeSolidZ: FontAwesomeTypeface("fsz", "Solid") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_solid

    /**
     * Built once, on first access, from every enum entry and keyed by entry name.
     */
    @Suppress("unused")
    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    /**
     * valueOf throws IllegalArgumentException for a key that matches no entry name.
     */
    override fun getIcon(key: String): com.mikepenz.iconics.typeface.IIcon = Icon.valueOf(key)

    fun b() {}

    /**
     * An enum holding all icons from this typeface
     */
    enum class Icon constructor(override val character: Char) : com.mikepenz.iconics.typeface.IIcon {
        space('\u0020'),
        zero('\u0030'),
        zap('\uf0e7'),
        zzz('\uf880'),
        z('\u005a')
        ;

        /**
         * Lazy delegation defers reading the enclosing object until the first use.
         */
        override val typeface: com.mikepenz.iconics.typeface.ITypeface by lazy { FontAwesomeSolidZ }

        companion object
    }

}
