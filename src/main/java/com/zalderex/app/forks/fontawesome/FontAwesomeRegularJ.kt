package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "j". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularJ : FontAwesomeTypeface("frj", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "jetFighterUp"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        jetFighterUp('\uE518'),
        jackOLantern('\uF30E'),
        jarWheat('\uE517'),
        jugDetergent('\uE519'),
        joystick('\uF8C5'),
        journalWhills('\uF66A'),
        j('\u004A'),
        jar('\uE516'),
        jpy('\uF157'),
        jug('\uF8C6'),
        jedi('\uF669'),
        joint('\uF595'),
        jetFighter('\uF0FB');

        override val typeface: ITypeface by lazy { FontAwesomeRegularJ }

        // Code values for this letter are matched in FontAwesomeIconResolver's own table.
        companion object
    }
}
