/*
 * Maps icon names to glyph characters in a Font Awesome regular font resource for the Iconics
 * library, covering one group of names. The object gives its base typeface a name-to-character
 * table, a name lookup and a font resource. The nested Icon enum holds each glyph and points back
 * to the object as its typeface. There are two ways to look up an icon: by enum name through
 * getIcon and characters, or by hyphenated code value through fromCodeValue.
 */
package com.zalderex.app.forks.fontawesome

import com.dollywood.parkguide.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object FontAwesomeRegularN : FontAwesomeTypeface("frn", "Regular") {

    // Lookup table for all icons
    override val characters: Map<String, Char> by lazy {
        // The map is built once, on first read, by walking the enum in declaration order. Its keys
        // are enum names such as "nairaSign", never hyphenated code values.
        Icon.values().associate { it.name to it.character }
    }

    override fun getIcon(key: String): IIcon {
        // valueOf matches exactly and is case-sensitive: "nairaSign" returns that entry, while
        // "naira-sign" or any unknown name throws IllegalArgumentException.
        return Icon.valueOf(key)
    }

    override val fontRes: Int get() {
        return R.font.fontawesome6_pro_regular
    }

    fun initialize() {
        // No-op
    }

    enum class Icon(override val character: Char) : IIcon {
        space(' '),
        nine('9'),
        navicon('\uF0C9'),
        n('N'),
        nairaSign('\uE1F6'),
        narwhal('\uF6FE'),
        nestingDolls('\uE3BA'),
        networkWired('\uF6FF'),
        neuter('\uF22C'),
        newspaper('\uF1EA'),
        nfc('\uE1F7'),
        nfcLock('\uE1F8'),
        nfcMagnifyingGlass('\uE1F9'),
        nfcPen('\uE1FA'),
        nfcSignal('\uE1FB'),
        nfcSlash('\uE1FC'),
        nfcSymbol('\uE531'),
        nfcTrash('\uE1FD'),
        notEqual('\uF53E'),
        notdef('\uE1FE'),
        note('\uE1FF'),
        noteMedical('\uE200'),
        noteSticky('\uF249'),
        notebook('\uE201'),
        notes('\uE202'),
        notesMedical('\uF481'),
        nigiri('\uE48A');

        /**
         * This is lazy, so building the enum constants does not touch the enclosing object; each
         * entry resolves to this same object on first read.
         */
        override val typeface: ITypeface by lazy { FontAwesomeRegularN }

        companion object {
            fun fromCodeValue(codeValue: String): Icon? {
                // Matches hyphenated code values case-sensitively and returns null on a miss. For
                // example, "nfc-magnifying-glass" gives nfcMagnifyingGlass, while "Nfc" gives
                // null. space has no code value here, so only its enum name can reach it.
                return when (codeValue) {
                    "9" -> nine
                    "navicon" -> navicon
                    "n" -> n
                    "naira-sign" -> nairaSign
                    "narwhal" -> narwhal
                    "nesting-dolls" -> nestingDolls
                    "network-wired" -> networkWired
                    "neuter" -> neuter
                    "newspaper" -> newspaper
                    "nfc" -> nfc
                    "nfc-lock" -> nfcLock
                    "nfc-magnifying-glass" -> nfcMagnifyingGlass
                    "nfc-pen" -> nfcPen
                    "nfc-signal" -> nfcSignal
                    "nfc-slash" -> nfcSlash
                    "nfc-symbol" -> nfcSymbol
                    "nfc-trash" -> nfcTrash
                    "not-equal" -> notEqual
                    "notdef" -> notdef
                    "note" -> note
                    "note-medical" -> noteMedical
                    "note-sticky" -> noteSticky
                    "notebook" -> notebook
                    "notes" -> notes
                    "notes-medical" -> notesMedical
                    "nigiri" -> nigiri
                    else -> null
                }
            }
        }
    }
}
