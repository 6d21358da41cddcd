/*
 * Regular-style glyphs for names starting with "c", registered with Iconics under prefix "frc".
 * Each Icon entry supplies one character and points back to this object through typeface. The base
 * class derives iconCount and icons from characters. Callers reach an entry by its camelCase name
 * through getIcon, or by its hyphenated code value through IconLookup.fromCodeValue.
 */
package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "c". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularC : FontAwesomeTypeface("frc", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    /**
     * Built once, on first use, from every entry in declaration order, including space, so it has
     * 23 keys and iconCount is 23. Values can repeat: checkCircle and circleCheck share one
     * character.
     */
    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "calendar"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        // IconLookup has no code value for this entry, so fromCodeValue never returns it, but
        // getIcon("space") does.
        space(' '),
        calendar('\uF133'),
        camera('\uF030'),
        candyCane('\uF786'),
        car('\uF1B9'),
        check('\uF00C'),
        checkCircle('\uF058'),
        chevronDown('\uF078'),
        chevronLeft('\uF053'),
        chevronRight('\uF054'),
        chevronUp('\uF077'),
        circleArrowUp('\uF0AA'),
        circleCheck('\uF058'),
        circleExclamation('\uF06A'),
        circleInfo('\uF05A'),
        circleMinus('\uF056'),
        circlePlay('\uF144'),
        circlePlus('\uF055'),
        circleX('\uE12E'),
        circleXmark('\uF057'),
        clock('\uF017'),
        commentLines('\uF4B0'),
        creditCard('\uF09D');

        // With by lazy, the outer object is read only on first access, so building an entry does
        // not depend on that object being initialized yet.
        override val typeface: ITypeface by lazy { FontAwesomeRegularC }

        companion object

        // Each entry except space has exactly one hyphenated key here. An entry added to the enum
        // without a matching branch can be reached only through getIcon.
        object IconLookup {
            // Exact, case-sensitive match on hyphenated code values; anything unlisted returns null.
            fun fromCodeValue(codeValue: String): Icon? = when (codeValue) {
                "calendar" -> calendar
                "camera" -> camera
                "candy-cane" -> candyCane
                "car" -> car
                "check" -> check
                "check-circle" -> checkCircle
                "chevron-down" -> chevronDown
                "chevron-left" -> chevronLeft
                "chevron-right" -> chevronRight
                "chevron-up" -> chevronUp
                "circle-arrow-up" -> circleArrowUp
                "circle-check" -> circleCheck
                "circle-exclamation" -> circleExclamation
                "circle-info" -> circleInfo
                "circle-minus" -> circleMinus
                "circle-play" -> circlePlay
                "circle-plus" -> circlePlus
                "circle-x" -> circleX
                "circle-xmark" -> circleXmark
                "clock" -> clock
                "comment-lines" -> commentLines
                "credit-card" -> creditCard
                else -> null
            }
        }
    }
}
