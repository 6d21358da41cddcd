/*
 * Holds an optional minimum and maximum height, a hex color and companion text, and turns them
 * into display strings and a Compose color. The sentence functions read localized format strings,
 * so they must run inside a composable. The primary sentence shows the minimum or a no-height
 * message, and the secondary shows the maximum only when some height is set.
 */
package com.zalderex.app.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.fromHex
import com.zalderex.app.extensions.noHtml
import com.zalderex.app.extensions.stripHtml

class HeightRequirement {
    var minHeight: Int? = null
    var maxHeight: Int? = null
    var color: String? = null

    /**
     * The getter passes the stored value through noHtml on every read, while the field keeps the
     * raw value.
     */
    var companionInfo: String? = null
        get() = field?.noHtml

    val extraText: String? get() = companionInfo?.stripHtml()
    val noHeights: Boolean get() = minHeight == null && maxHeight == null
    /**
     * Joins whichever heights exist with a dash and a trailing double quote: min 42 and max 54
     * give 42"-54", only min 48 gives 48", and none gives an empty string.
     */
    val singleOrRange: String get() = listOfNotNull(minHeight, maxHeight).map { """${it}"""" }.joinToString("-")

    @Composable
    fun minSentence(): String {
        return if(minHeight == null) {
            stringResource(R.string.details_height_nomin)
        } else {
            val format = stringResource(R.string.details_height_min)
            return String.format(format, minHeight)
        }
    }

    @Composable
    fun maxSentence(): String {
        return if(maxHeight == null) {
            stringResource(R.string.details_height_nomax)
        } else {
            val format = stringResource(R.string.details_height_max)
            return String.format(format, maxHeight)
        }
    }

    @Composable
    fun primarySentence(): String {
        // When only a maximum is set, the primary sentence still goes through minSentence and
        // shows the no-minimum text.
        return if(noHeights) {
            stringResource(R.string.details_height_none)
        } else {
            minSentence()
        }
    }

    @Composable
    fun secondarySentence(): String? {
        return if(noHeights) {
            null
        } else {
            maxSentence()
        }
    }

    @Composable
    fun composeColor(): Color = color?.let { Color.fromHex(it) } ?: colorResource(R.color.cardDetailsIcon)
}
