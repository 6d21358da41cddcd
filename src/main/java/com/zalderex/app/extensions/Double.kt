/*
 * Number helpers for distance units, rounding, currency and time text, plus composable labels that
 * choose between feet and miles.
 */
package com.zalderex.app.extensions

import android.annotation.SuppressLint
import android.icu.text.NumberFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.config.Config
import kotlin.math.roundToInt

val Double.milesToMeters: Double
    get() = this / 0.000621371

val Double.metersToMiles: Double
    get() = this * 0.000621371

val Double.metersToFeet: Double
    get() = this.times(3.28084).roundToInt().toDouble()

val Double.roundedToTwoDecimals: Double
    get() = (this * 100).roundToInt() / 100.0

val Double.roundedToNearestHalf: Double
    get() = (this * 2).roundToInt() / 2.0

val Double.asCurrency: String
    get() = NumberFormat.getCurrencyInstance(Config.Region.defaultLocale).run {
        maximumFractionDigits = 2
        minimumFractionDigits = 2
        format(this@asCurrency)
    }

@get:SuppressLint("DefaultLocale")
val Double.asStringWithTwoDecimalPlaces : String
    get() = "%.2f".format(this)

val Double.asHoursMinutesSeconds : String
    get() = this.toInt().let {
        mutableListOf(
            it / 60 / 60,
            (it % 3600) / 60,
            it % 3600 % 60
        ).also { list ->
            if (list[0] == 0) list.removeAt(0)
        }.joinToString(separator = ":", transform = { "%02d".format(it) })
    }

val Float.asHoursMinutesSeconds : String
    get() = this.toDouble().asHoursMinutesSeconds

@Composable
fun distanceInFeetOrMiles(meters: Double): String =
    if (meters.metersToFeet > 1000) stringResource(R.string.explore_distance_mi).format(meters.metersToMiles) else stringResource(R.string.explore_distance_ft).format(meters.metersToFeet)

@Composable
fun distanceInFeetOrMiles(meters: Float): String =
    distanceInFeetOrMiles(meters.toDouble())
