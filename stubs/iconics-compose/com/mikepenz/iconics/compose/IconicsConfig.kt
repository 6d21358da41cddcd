// Stand-in for com.mikepenz:iconics-compose (not served): the options of IconicsPainter.
package com.mikepenz.iconics.compose

/**
 * With [respectFontBounds] the glyph's own outline is scaled to fill the painted area; without it
 * the glyph is drawn at the area's height, centred on its font metrics.
 */
data class IconicsConfig(val respectFontBounds: Boolean = false)
