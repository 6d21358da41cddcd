/*
 * Defines an icon font singleton for the Iconics library, whose glyph set is the enum nested
 * inside it. Each enum entry carries one glyph character. The object exposes the entries as a
 * name-to-character map, resolves an entry by its exact enum name through getIcon, and points at a
 * bundled font resource. A separate lookup in the enum's companion turns hyphenated code strings
 * into entries and returns null for anything it does not list. Every entry reports this object as
 * its typeface, so an icon and its font stay paired.
 */
package com.zalderex.app.forks.fontawesome

import android.graphics.Typeface
import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object FontAwesomeRegularV : FontAwesomeTypeface("frv", "Regular") {
    // Maps each icon name to its glyph.
    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    @Suppress("EnumEntryName", "SpellCheckingInspection")
    enum class Icon(override val character: Char) : IIcon {
        /**
         * The space entry has a glyph but no case in fromCodeValue. getIcon("space") and the
         * characters map find it, while fromCodeValue("space") yields null.
         */
        space (' '),

        //@formatter:off
        vcard('\uf2bb'),
        videoHandheld('\uf8a8'),
        vhs('\uf8ec'),
        voteYea('\uf772'),
        videoCircle('\ue12b'),
        volumeControlPhone('\uf2a0'),
        v('\u0056'),
        vacuum('\ue04d'),
        vacuumRobot('\ue04e'),
        valueAbsolute('\uf6a6'),
        vanShuttle('\uf5b6'),
        vault('\ue2c5'),
        vectorCircle('\ue2c6'),
        vectorPolygon('\ue2c7'),
        vectorSquare('\uf5cb'),
        ventDamper('\ue465'),
        venus('\uf221'),
        venusDouble('\uf226'),
        venusMars('\uf228'),
        vest('\ue085'),
        vestPatches('\ue086'),
        vial('\uf492'),
        vialCircleCheck('\ue596'),
        vialVirus('\ue597'),
        vials('\uf493'),
        video('\uf03d'),
        videoCamera('\uf03d'),
        videoArrowDownLeft('\ue2c8'),
        videoArrowUpRight('\ue2c9'),
        videoPlus('\uf4e1'),
        videoSlash('\uf4e2'),
        vihara('\uf6a7'),
        violin('\uf8ed'),
        virus('\ue074'),
        virusCovid('\ue4a8'),
        virusCovidSlash('\ue4a9'),
        virusSlash('\ue075'),
        viruses('\ue076'),
        voicemail('\uf897'),
        volcano('\uf770'),
        volleyball('\uf45f'),
        volleyballBall('\uf45f'),
        volume('\uf6a8'),
        volumeMedium('\uf6a8'),
        volumeHigh('\uf028'),
        volumeUp('\uf028'),
        volumeLow('\uf027'),
        volumeDown('\uf027'),
        volumeOff('\uf026'),
        volumeSlash('\uf2e2'),
        volumeXmark('\uf6a9'),
        volumeMute('\uf6a9'),
        volumeTimes('\uf6a9'),
        vrCardboard('\uf729'),
        voteNay('\uf771'),
        //@formatter:on
        ;

        /**
         * Resolved lazily, so creating the enum constants does not itself read the owning object.
         * The first read returns FontAwesomeRegularV, and later reads reuse it.
         */
        override val typeface: ITypeface by lazy { FontAwesomeRegularV }

        /**
         * Returns the IIcon default unchanged.
         */
        override val formattedName: String get() = super.formattedName

        companion object {
            /**
             * Maps the hyphenated form of a name to its entry by exact, case-sensitive match. For
             * example, "volume-up" gives volumeUp, while "volumeUp", "Volume-Up" or "" fall to
             * else and give null.
             */
            @Suppress("CyclomaticComplexMethod")
            fun fromCodeValue(codeValue: String): FontAwesomeRegularV.Icon? = when (codeValue) {
                //@formatter:off
                "vcard" -> Icon.vcard
                "video-handheld" -> Icon.videoHandheld
                "vhs" -> Icon.vhs
                "vote-yea" -> Icon.voteYea
                "video-circle" -> Icon.videoCircle
                "volume-control-phone" -> Icon.volumeControlPhone
                "v" -> Icon.v
                "vacuum" -> Icon.vacuum
                "vacuum-robot" -> Icon.vacuumRobot
                "value-absolute" -> Icon.valueAbsolute
                "van-shuttle" -> Icon.vanShuttle
                "vault" -> Icon.vault
                "vector-circle" -> Icon.vectorCircle
                "vector-polygon" -> Icon.vectorPolygon
                "vector-square" -> Icon.vectorSquare
                "vent-damper" -> Icon.ventDamper
                "venus" -> Icon.venus
                "venus-double" -> Icon.venusDouble
                "venus-mars" -> Icon.venusMars
                "vest" -> Icon.vest
                "vest-patches" -> Icon.vestPatches
                "vial" -> Icon.vial
                "vial-circle-check" -> Icon.vialCircleCheck
                "vial-virus" -> Icon.vialVirus
                "vials" -> Icon.vials
                "video" -> Icon.video
                "video-camera" -> Icon.videoCamera
                "video-arrow-down-left" -> Icon.videoArrowDownLeft
                "video-arrow-up-right" -> Icon.videoArrowUpRight
                "video-plus" -> Icon.videoPlus
                "video-slash" -> Icon.videoSlash
                "vihara" -> Icon.vihara
                "violin" -> Icon.violin
                "virus" -> Icon.virus
                "virus-covid" -> Icon.virusCovid
                "virus-covid-slash" -> Icon.virusCovidSlash
                "virus-slash" -> Icon.virusSlash
                "viruses" -> Icon.viruses
                "voicemail" -> Icon.voicemail
                "volcano" -> Icon.volcano
                "volleyball" -> Icon.volleyball
                "volleyball-ball" -> Icon.volleyballBall
                "volume" -> Icon.volume
                "volume-medium" -> Icon.volumeMedium
                "volume-high" -> Icon.volumeHigh
                "volume-up" -> Icon.volumeUp
                "volume-low" -> Icon.volumeLow
                "volume-down" -> Icon.volumeDown
                "volume-off" -> Icon.volumeOff
                "volume-slash" -> Icon.volumeSlash
                "volume-xmark" -> Icon.volumeXmark
                "volume-mute" -> Icon.volumeMute
                "volume-times" -> Icon.volumeTimes
                "vr-cardboard" -> Icon.vrCardboard
                "vote-nay" -> Icon.voteNay
                //@formatter:on
                else -> null
            }
        }
    }

    /**
     * Unlike fromCodeValue, this takes the enum name itself and uses valueOf, which throws
     * IllegalArgumentException for unknown keys instead of returning null. getIcon("volumeUp")
     * works, but getIcon("volume-up") throws.
     */
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    override val rawTypeface: Typeface get() = super.rawTypeface

    /**
     * Returns the same font resource id as FontAwesomeRegularW.
     */
    override val fontRes get() = R.font.fontawesome6_pro_regular

    /**
     * Does nothing itself. Calling it references the object, which makes Kotlin run the object's
     * initializer if it has not yet run.
     */
    fun load() = Unit
}
