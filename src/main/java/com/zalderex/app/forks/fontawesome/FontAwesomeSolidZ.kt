package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R

@Suppress("EnumEntryName")
object FontAwesomeSolidZ: mc.b_2 {

    override fun d(): Int = R.font.fontawesome6_pro_solid

    @Suppress("unused")
    val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    /**
     * Lookup uses the exact, case-sensitive enum entry name; an unknown key makes valueOf throw
     * IllegalArgumentException instead of returning null.
     */
    override fun a(key: String): mc.a_2 = Icon.valueOf(key)

    override fun b() {}

    /**
     * An enum holding all icons from this typeface
     */
    enum class Icon constructor(override val character: Char) : mc.a_2 {
        space('\u0020'),
        zero('\u0030'),
        zap('\uf0e7'),
        zzz('\uf880'),
        z('\u0000')
        ;

        /**
         * Lazy, so each entry points back to this typeface.
         */
        override val typeface: mc.b_2 by lazy { FontAwesomeSolidZ }

        companion object
    }

}
