/*
 * Regular-style glyphs for names starting with "i", registered under prefix "fri". They share the
 * font and the entry-name getIcon of the other letter sets but have no IconLookup of their own.
 * characters, and so iconCount and icons, comes from the 52 entries below.
 */
package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Regular glyphs whose names start with "i". Every letter set draws from the same regular font
 * resource; only the glyphs differ.
 */
object FontAwesomeRegularI : FontAwesomeTypeface("fri", "Regular") {

    override val fontRes: Int get() = R.font.fontawesome6_pro_regular

    /**
     * Keeps declaration order, which is not alphabetical, so icons begins "space",
     * "imageLandscape", "inventory".
     */
    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    // Expects the enum name, such as "imageLandscape"; an unknown name throws IllegalArgumentException.
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    /**
     * Several entries share one character, for example indianRupee, inr and indianRupeeSign, or
     * inboxIn and inboxArrowDown. Each is still its own key in characters, so mapping a character
     * back to a name is ambiguous.
     */
    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        imageLandscape('\uE1B5'),
        inventory('\uF480'),
        idCardAlt('\uF47F'),
        imagePolaroid('\uF8C4'),
        iCursor('\uF246'),
        idBadge('\uF2C1'),
        imagePortrait('\uF3E0'),
        imageUser('\uE1B8'),
        iconsAlt('\uF86E'),
        imagesUser('\uE1B9'),
        islandTropical('\uF811'),
        images('\uF302'),
        indent('\uF03C'),
        italic('\uF033'),
        industryWindows('\uF3B3'),
        industryAlt('\uF3B3'),
        indianRupee('\uE1BC'),
        inputNumeric('\uE1BD'),
        inboxArrowUp('\uF311'),
        islandTreePalm('\uF811'),
        i('\u0049'),
        ils('\uF20B'),
        inr('\uE1BC'),
        info('\uF129'),
        inboxIn('\uF310'),
        icons('\uF86D'),
        igloo('\uF7AE'),
        image('\uF03E'),
        inbox('\uF01C'),
        imagePolaroidUser('\uE1B6'),
        industry('\uF275'),
        intersection('\uF668'),
        infinity('\uF534'),
        integral('\uF667'),
        infoCircle('\uF05A'),
        indianRupeeSign('\uE1BC'),
        iceCream('\uF810'),
        iceSkate('\uF7AC'),
        idCardClip('\uF47F'),
        institution('\uF19C'),
        infoSquare('\uF30F'),
        imageSlash('\uE1B7'),
        inputPipe('\uE1BE'),
        inputText('\uE1BF'),
        idCard('\uF2C2'),
        inboxArrowDown('\uF310'),
        icicles('\uF7AD'),
        inboxFull('\uE1BA'),
        inboxes('\uE1BB'),
        inhaler('\uF5F9'),
        inboxOut('\uF311');

        // Lazy, so creating an entry never reads the outer object before that object is
        // initialized.
        override val typeface: ITypeface by lazy { FontAwesomeRegularI }

        // Code values for this letter are matched in FontAwesomeIconResolver's own table.
        companion object
    }
}
