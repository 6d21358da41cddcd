package com.zalderex.app.forks.fontawesome

import com.mikepenz.iconics.typeface.ITypeface

/**
 * What the Font Awesome 6 sets share as Iconics typefaces. Each set gives its own three-letter
 * mapping prefix (Iconics registers fonts by it), font resource and glyph table; the icon names
 * and count follow from that table.
 */
abstract class FontAwesomeTypeface(override val mappingPrefix: String, style: String) : ITypeface {
    override val fontName: String = "Font Awesome 6 Pro $style"
    override val version: String = "6"
    override val iconCount: Int get() = characters.size
    override val icons: List<String> get() = characters.keys.toList()
    override val author: String = "Fonticons, Inc."
    override val url: String = "https://fontawesome.com"
    override val description: String = "Font Awesome 6 Pro $style icons"
    override val license: String = "Font Awesome Pro License"
    override val licenseUrl: String = "https://fontawesome.com/license"
}
