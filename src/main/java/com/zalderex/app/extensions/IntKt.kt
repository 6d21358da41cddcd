/*
 * Extensions that treat an Int either as an Android resource ID or as a color or count value.
 * Resource IDs are resolved through the app-wide HFEApp.context or through the composition's
 * context. The color helpers chain: isLightColor rates brightness, contrastingColorResource picks
 * a dark or light text color from it, and contrastingColor resolves that color in Compose. The
 * counting helpers build plural strings and English ordinals such as 1st or 22nd.
 */
package com.zalderex.app.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dollywood.parkguide.R
import com.zalderex.app.application.HFEApp
import com.zalderex.app.config.Config

@Composable
fun Int.contrastingColor(): androidx.compose.ui.graphics.Color {
    return colorResource(this.contrastingColorResource())
}

/**
 * Picks dark text for light backgrounds and light text for dark ones, based on isLightColor.
 */
fun Int.contrastingColorResource(): Int {
    return if (this.isLightColor()) R.color.darkText else R.color.lightText
}

/**
 * These getters resolve through the app-wide HFEApp.context, not a passed-in one, so they work
 * outside composition.
 */
inline val Int.boolResource: Boolean
    get() {
        return HFEApp.context.resources.getBoolean(this)
    }

inline val Int.colorFromResource: Int
    get() {
        return ContextCompat.getColor(HFEApp.context, this)
    }

inline val Int.toColorStateList: ColorStateList
    get() {
        return ColorStateList.valueOf(this)
    }

inline val Int.dimenResourceToPx: Int
    get() {
        return HFEApp.context.resources.getDimensionPixelSize(this)
    }

/**
 * Reads a float resource and widens it to Double.
 */
inline val Int.doubleFromFloatResource: Double
    get() {
        return ResourcesCompat.getFloat(
            HFEApp.context.resources,
            this
        ).toDouble()
    }

inline val Int.floatFromResource: Float
    get() {
        return ResourcesCompat.getFloat(
            HFEApp.context.resources,
            this
        )
    }

inline val Int.fontFromResource: Typeface?
    get() {
        return ResourcesCompat.getFont(HFEApp.context, this)
    }

inline val Int.intResource: Int
    get() {
        return HFEApp.context.resources.getInteger(this)
    }

inline val Int.localized: String
    get() {
        return HFEApp.context.getString(this)
    }

inline val Int.stringArrayResource: List<String>
    get() {
        return HFEApp.context.resources.getStringArray(this).toList()
    }

// perceived brightness of the color
fun Int.isLightColor(): Boolean {
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    // Weights the channels 299, 587 and 114 per thousand with integer division; pure red gives
    // 76245 / 1000 = 76, below 125, so it counts as dark, while pure green gives 149 and counts as
    // light.
    return (red * 299 + green * 587 + blue * 114) / 1000 >= 125
}

/**
 * Returns the raw singular string when the count is 1 and unformatted is set; otherwise it formats
 * the singular or plural string with the count as its only argument in
 * Config.Region.defaultLocale, so a count of 3 fills the plural text with 3.
 */
@Composable
inline fun Int.pluralize(singularResource: Int, pluralResource: Int, unformatted: Boolean = false): String {
    val context = LocalContext.current
    return if (this == 1 && unformatted) {
        context.getString(singularResource)
    } else String.format(
        Config.Region.defaultLocale,
        context.getString(if (this == 1) singularResource else pluralResource),
        this
    )
}

fun Int.ordinalSuffix(): String {
    // The check uses the last two digits, so 112 keeps "th" while 101 gets "st".
    var suffix = "th"
    // Numbers ending in 11, 12 or 13 take "th"; otherwise the last digit decides. For example, 22 gives "nd".
    if (this % 100 !in 11..13) {
        suffix = when (this % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }
    return suffix
}

/**
 * Appends the suffix to the decimal number, so 22 gives "22nd" and 113 gives "113th".
 */
inline fun Int.toOrdinal(): String {
    return this.toString() + this.ordinalSuffix()
}
