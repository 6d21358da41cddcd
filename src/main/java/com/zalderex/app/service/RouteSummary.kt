/*
 * Formats a route's length and expected travel time for display, deriving time by dividing meters
 * by the routing method's speed. Two summaries are equal when their meters and point lists match.
 */
package com.zalderex.app.service

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.google.android.gms.maps.model.LatLng
import com.zalderex.app.config.RoutingMethod
import com.zalderex.app.extensions.metersToFeet
import com.zalderex.app.extensions.metersToMiles
import kotlin.math.round

/**
 * Defines a summary of a route on the map including the distance it will take and how long it expect take the moving.
 */
class RouteSummary(val points: List<LatLng>, val meters: Double, val method: RoutingMethod) {
    //-- User Visible Properties --//
    val distanceText
        @Composable
        get() = run {
            val miles = meters.metersToMiles
            val feet = meters.metersToFeet
            // Miles are shown only when the route is over 1000 feet; 1000 feet or less uses the
            // feet format.
            if (feet > 1000) stringResource(R.string.wayfinding_distance_mi).format(miles.toFloat()) else stringResource(R.string.wayfinding_distance_ft).format(feet.toFloat())
        }

    val durationText
        @Composable
        get() = run {
            // The quotient is truncated, so 100 meters at speed 2 gives 50, below 60, and shows
            // the under-a-minute label.
            if ((meters / method.speed).toInt() < 60) {
                stringResource(R.string.wayfinding_lessthanmin)
            } else {
                val mins = (meters / method.speed).toInt() / 60.0
                // round() sends halves to the even neighbor, so a 150 quotient gives 2.5 and shows
                // 2 minutes.
                stringResource(R.string.wayfinding_mins).format(round(mins).toInt())
            }
        }
    @Composable fun formattedTitle() = durationText
    @Composable fun formattedDetail() = distanceText

    // -- Overrides --//
    override fun equals(other: Any?): Boolean {
        return when (val route = other as? RouteSummary) {
            is RouteSummary -> {
                route.meters == this.meters && route.points == this.points
            }
            else -> false
        }
    }
}
