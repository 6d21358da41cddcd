/*
 * Provides the icon font singleton for the glyph names gathered in its nested Icon enum, built the
 * same way as FontAwesomeRegularV. Each enum entry holds one character, the characters map is
 * built from entry names on first read, and getIcon resolves an entry by that exact name. Code
 * strings written with hyphens go through the companion's fromCodeValue instead, which answers
 * null for unknown text. Each entry's typeface is this object, so an icon found by either route is
 * tied to this object's font.
 */
package com.zalderex.app.forks.fontawesome

import android.graphics.Typeface
import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

/**
 * Only the first constructor argument differs from FontAwesomeRegularV's; both pass "Regular".
 */
object FontAwesomeRegularW : FontAwesomeTypeface("frw", "Regular") {
    // Maps each icon name to its glyph.
    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    @Suppress("EnumEntryName", "SpellCheckingInspection")
    enum class Icon(override val character: Char) : IIcon {
        /**
         * Listed first but absent from fromCodeValue. getIcon("space") and characters["space"]
         * find it, while fromCodeValue("space") returns null.
         */
        space (' '),

        //@formatter:off
        wallBrick('\ue3db'),
        webcam('\uf832'),
        webcamSlash('\uf833'),
        waveformCircle('\ue12d'),
        walking('\uf554'),
        windowClose('\uf410'),
        warning('\uf071'),
        w('\u0057'),
        waffle('\ue466'),
        wagonCovered('\uf8ee'),
        walker('\uf831'),
        walkieTalkie('\uf8ef'),
        wallet('\uf555'),
        wand('\uf72a'),
        wandMagic('\uf0d0'),
        wandMagicSparkles('\ue2ca'),
        wandSparkles('\uf72b'),
        warehouse('\uf494'),
        warehouseFull('\uf495'),
        /**
         * warehouseAlt repeats warehouseFull's character. Such aliases are still separate
         * constants with distinct names and ordinals, so equality checks between them fail even
         * though they carry the same glyph.
         */
        warehouseAlt('\uf495'),
        washingMachine('\uf898'),
        washer('\uf898'),
        watch('\uf2e1'),
        watchApple('\ue2cb'),
        watchCalculator('\uf8f0'),
        watchFitness('\uf63e'),
        watchSmart('\ue2cc'),
        water('\uf773'),
        waterArrowDown('\uf774'),
        /**
         * waterLower and waterArrowDown share a character, as do waterRise and waterArrowUp.
         * fromCodeValue keeps one case per name, so each alias string resolves to its own
         * constant.
         */
        waterLower('\uf774'),
        waterArrowUp('\uf775'),
        waterRise('\uf775'),
        waterLadder('\uf5c5'),
        watermelonSlice('\ue337'),
        wavePulse('\uf5f8'),
        waveSine('\uf899'),
        waveSquare('\uf83e'),
        waveTriangle('\uf89a'),
        waveform('\uf8f1'),
        waveformLines('\uf8f2'),
        waveformPath('\uf8f2'),
        weightHanging('\uf5cd'),
        weightScale('\uf496'),
        weight('\uf496'),
        whale('\uf72c'),
        wheat('\uf72d'),
        wheatAwn('\ue2cd'),
        wheatAlt('\ue2cd'),
        wheatAwnCircleExclamation('\ue598'),
        wheatAwnSlash('\ue338'),
        wheatSlash('\ue339'),
        wheelchair('\uf193'),
        wheelchairMove('\ue2ce'),
        wheelchairAlt('\ue2ce'),
        whiskeyGlass('\uf7a0'),
        whiskeyGlassIce('\uf7a1'),
        whistle('\uf460'),
        wifi('\uf1eb'),
        wifi3('\uf1eb'),
        wifiStrong('\uf1eb'),
        wifiExclamation('\ue2cf'),
        wifiFair('\uf6ab'),
        wifi2('\uf6ab'),
        wifiSlash('\uf6ac'),
        wifiWeak('\uf6aa'),
        wifi1('\uf6aa'),
        wind('\uf72e'),
        windTurbine('\uf89b'),
        windWarning('\uf776'),
        windCircleExclamation('\uf776'),
        window('\uf40e'),
        windowFlip('\uf40f'),
        windowAlt('\uf40f'),
        windowFrame('\ue04f'),
        windowFrameOpen('\ue050'),
        windowMaximize('\uf2d0'),
        windowMinimize('\uf2d1'),
        windowRestore('\uf2d2'),
        windsock('\uf777'),
        wineBottle('\uf72f'),
        wineGlass('\uf4e3'),
        wineGlassCrack('\uf4bb'),
        wineGlassEmpty('\uf5ce'),
        wineGlassAlt('\uf5ce'),
        wonSign('\uf159'),
        won('\uf159'),
        worm('\ue599'),
        wreath('\uf7e2'),
        wrench('\uf0ad'),
        wrenchSimple('\ue2d1'),
        //@formatter:on
        ;

        /**
         * Deferred with lazy, so building the constants never reads FontAwesomeRegularW. Each
         * constant computes it on first access and then reuses the stored value.
         */
        override val typeface: ITypeface by lazy { FontAwesomeRegularW }

        /**
         * Returns whatever IIcon's default formattedName produces, unchanged.
         */
        override val formattedName: String get() = super.formattedName

        companion object {
            /**
             * Matches the whole string exactly and case-sensitively. Numeric names such as
             * "wifi-3" map to wifi3 and "won-sign" maps to wonSign, while surrounding spaces or
             * capital letters miss every case and yield null.
             */
            @Suppress("CyclomaticComplexMethod")
            fun fromCodeValue(codeValue: String): FontAwesomeRegularW.Icon? = when (codeValue) {
                //@formatter:off
                "wall-brick" -> Icon.wallBrick
                "webcam" -> Icon.webcam
                "webcam-slash" -> Icon.webcamSlash
                "waveform-circle" -> Icon.waveformCircle
                "walking" -> Icon.walking
                "window-close" -> Icon.windowClose
                "warning" -> Icon.warning
                "w" -> Icon.w
                "waffle" -> Icon.waffle
                "wagon-covered" -> Icon.wagonCovered
                "walker" -> Icon.walker
                "walkie-talkie" -> Icon.walkieTalkie
                "wallet" -> Icon.wallet
                "wand" -> Icon.wand
                "wand-magic" -> Icon.wandMagic
                "wand-magic-sparkles" -> Icon.wandMagicSparkles
                "wand-sparkles" -> Icon.wandSparkles
                "warehouse" -> Icon.warehouse
                "warehouse-full" -> Icon.warehouseFull
                "warehouse-alt" -> Icon.warehouseAlt
                "washing-machine" -> Icon.washingMachine
                "washer" -> Icon.washer
                "watch" -> Icon.watch
                "watch-apple" -> Icon.watchApple
                "watch-calculator" -> Icon.watchCalculator
                "watch-fitness" -> Icon.watchFitness
                "watch-smart" -> Icon.watchSmart
                "water" -> Icon.water
                "water-arrow-down" -> Icon.waterArrowDown
                "water-lower" -> Icon.waterLower
                "water-arrow-up" -> Icon.waterArrowUp
                "water-rise" -> Icon.waterRise
                "water-ladder" -> Icon.waterLadder
                "watermelon-slice" -> Icon.watermelonSlice
                "wave-pulse" -> Icon.wavePulse
                "wave-sine" -> Icon.waveSine
                "wave-square" -> Icon.waveSquare
                "wave-triangle" -> Icon.waveTriangle
                "waveform" -> Icon.waveform
                "waveform-lines" -> Icon.waveformLines
                "waveform-path" -> Icon.waveformPath
                "weight-hanging" -> Icon.weightHanging
                "weight-scale" -> Icon.weightScale
                "weight" -> Icon.weight
                "whale" -> Icon.whale
                "wheat" -> Icon.wheat
                "wheat-awn" -> Icon.wheatAwn
                "wheat-alt" -> Icon.wheatAlt
                "wheat-awn-circle-exclamation" -> Icon.wheatAwnCircleExclamation
                "wheat-awn-slash" -> Icon.wheatAwnSlash
                "wheat-slash" -> Icon.wheatSlash
                "wheelchair" -> Icon.wheelchair
                "wheelchair-move" -> Icon.wheelchairMove
                "wheelchair-alt" -> Icon.wheelchairAlt
                "whiskey-glass" -> Icon.whiskeyGlass
                "whiskey-glass-ice" -> Icon.whiskeyGlassIce
                "whistle" -> Icon.whistle
                "wifi" -> Icon.wifi
                "wifi-3" -> Icon.wifi3
                "wifi-strong" -> Icon.wifiStrong
                "wifi-exclamation" -> Icon.wifiExclamation
                "wifi-fair" -> Icon.wifiFair
                "wifi-2" -> Icon.wifi2
                "wifi-slash" -> Icon.wifiSlash
                "wifi-weak" -> Icon.wifiWeak
                "wifi-1" -> Icon.wifi1
                "wind" -> Icon.wind
                "wind-turbine" -> Icon.windTurbine
                "wind-warning" -> Icon.windWarning
                "wind-circle-exclamation" -> Icon.windCircleExclamation
                "window" -> Icon.window
                "window-flip" -> Icon.windowFlip
                "window-alt" -> Icon.windowAlt
                "window-frame" -> Icon.windowFrame
                "window-frame-open" -> Icon.windowFrameOpen
                "window-maximize" -> Icon.windowMaximize
                "window-minimize" -> Icon.windowMinimize
                "window-restore" -> Icon.windowRestore
                "windsock" -> Icon.windsock
                "wine-bottle" -> Icon.wineBottle
                "wine-glass" -> Icon.wineGlass
                "wine-glass-crack" -> Icon.wineGlassCrack
                "wine-glass-empty" -> Icon.wineGlassEmpty
                "wine-glass-alt" -> Icon.wineGlassAlt
                "won-sign" -> Icon.wonSign
                "won" -> Icon.won
                "worm" -> Icon.worm
                "wreath" -> Icon.wreath
                "wrench" -> Icon.wrench
                "wrench-simple" -> Icon.wrenchSimple
                //@formatter:on
                else -> null
            }
        }
    }

    /**
     * Expects the enum name, not the hyphenated code string. getIcon("wineGlassAlt") returns that
     * entry, but getIcon("wine-glass-alt") makes valueOf throw IllegalArgumentException, so
     * callers holding code strings need fromCodeValue first.
     */
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    /**
     * Defers to FontAwesomeTypeface's implementation without change.
     */
    override val rawTypeface: Typeface get() = super.rawTypeface

    /**
     * Returns the same font resource id as FontAwesomeRegularV.
     */
    override val fontRes get() = R.font.fontawesome6_pro_regular

    /**
     * Has no body. Calling FontAwesomeRegularW.load() references the object, which forces its
     * one-time initialization if that has not happened, and then returns Unit.
     */
    fun load() = Unit
}
