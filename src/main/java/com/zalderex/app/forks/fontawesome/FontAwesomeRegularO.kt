/*
 * Maps icon names to glyph characters for the regular Font Awesome font in Iconics, for another
 * group of names. The object supplies the table, name lookup and font resource, and each Icon
 * entry names the object as its typeface through a lazy back-reference. fromCodeValue converts
 * hyphenated or numeric code values to entries. initialize has an empty body.
 */
package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object FontAwesomeRegularO : FontAwesomeTypeface("fro", "Regular") {

    // Lookup table for all icons
    override val characters: Map<String, Char> by lazy {
        // Keys are enum names, so the aliases oilTemperature and oilTemp become two separate keys
        // that hold the same character.
        Icon.values().associate { it.name to it.character }
    }

    override fun getIcon(key: String): IIcon {
        // Only an exact enum name works: "oilCan" returns that entry, while "oil-can" throws
        // IllegalArgumentException.
        return Icon.valueOf(key)
    }

    override val fontRes: Int get() {
        // This is the same font resource used by FontAwesomeRegularN and FontAwesomeRegularQ, so
        // all three icon sets draw glyphs from one font.
        return R.font.fontawesome6_pro_regular
    }

    /**
     * The body is empty; calling it only ensures the object has been initialized.
     */
    fun initialize() {
        // No-op
    }

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        one('1'),
        oneHundred('\uE41C'),
        o('O'),
        objectExclude('\uE49C'),
        objectGroup('\uF247'),
        objectIntersect('\uE49D'),
        objectSubtract('\uE49E'),
        objectUngroup('\uF248'),
        objectUnion('\uE49F'),
        objectsAlignBottom('\uE3BB'),
        objectsAlignCenterHorizontal('\uE3BC'),
        objectsAlignCenterVertical('\uE3BD'),
        objectsAlignLeft('\uE3BE'),
        objectsAlignRight('\uE3BF'),
        objectsAlignTop('\uE3C0'),
        objectsColumn('\uE3C1'),
        octagon('\uF306'),
        octagonCheck('\uE426'),
        octagonDivide('\uE203'),
        octagonExclamation('\uE204'),
        octagonMinus('\uF308'),
        octagonPlus('\uF301'),
        octagonXmark('\uF2F0'),
        oilCan('\uF613'),
        oilCanDrip('\uE205'),
        oilTemperature('\uF614'),
        /**
         * This is an alias of oilTemperature with the same character. They are still distinct enum
         * values: they render identically but compare unequal.
         */
        oilTemp('\uF614'),
        oilWell('\uE532'),
        olive('\uE316'),
        oliveBranch('\uE317'),
        om('\uF679'),
        omega('\uF67A'),
        onion('\uE427'),
        option('\uE318'),
        ornament('\uF7B8'),
        otter('\uF700'),
        outdent('\uF03B'),
        outlet('\uE01C'),
        oven('\uE01D'),
        overline('\uF876');

        override val typeface: ITypeface by lazy { FontAwesomeRegularO }

        companion object {
            fun fromCodeValue(codeValue: String): Icon? {
                // The numeric code values "1" and "100" map to one and oneHundred, because a plain
                // Kotlin identifier cannot start with a digit. Any miss returns null, including
                // "space" and differently cased input.
                return when (codeValue) {
                    "1" -> one
                    "100" -> oneHundred
                    "o" -> o
                    "object-exclude" -> objectExclude
                    "object-group" -> objectGroup
                    "object-intersect" -> objectIntersect
                    "object-subtract" -> objectSubtract
                    "object-ungroup" -> objectUngroup
                    "object-union" -> objectUnion
                    "objects-align-bottom" -> objectsAlignBottom
                    "objects-align-center-horizontal" -> objectsAlignCenterHorizontal
                    "objects-align-center-vertical" -> objectsAlignCenterVertical
                    "objects-align-left" -> objectsAlignLeft
                    "objects-align-right" -> objectsAlignRight
                    "objects-align-top" -> objectsAlignTop
                    "objects-column" -> objectsColumn
                    "octagon" -> octagon
                    "octagon-check" -> octagonCheck
                    "octagon-divide" -> octagonDivide
                    "octagon-exclamation" -> octagonExclamation
                    "octagon-minus" -> octagonMinus
                    "octagon-plus" -> octagonPlus
                    "octagon-xmark" -> octagonXmark
                    "oil-can" -> oilCan
                    "oil-can-drip" -> oilCanDrip
                    "oil-temperature" -> oilTemperature
                    "oil-temp" -> oilTemp
                    "oil-well" -> oilWell
                    "olive" -> olive
                    "olive-branch" -> oliveBranch
                    "om" -> om
                    "omega" -> omega
                    "onion" -> onion
                    "option" -> option
                    "ornament" -> ornament
                    "otter" -> otter
                    "outdent" -> outdent
                    "outlet" -> outlet
                    "oven" -> oven
                    "overline" -> overline
                    else -> null
                }
            }
        }
    }
}
