/*
 * Orders alerts by their activity's distance in meters from a fixed location; an activity without
 * a coordinate compares as null, which sorts first.
 */
package com.zalderex.app.composables.views.account

import android.location.Location
import com.zalderex.app.extensions.asLocation

internal class ManageAlertsDistanceComparator(private val location: Location) : Comparator<AlertItem> {
    override fun compare(o1: AlertItem, o2: AlertItem): Int = compareValues(
        o1.activity.coordinate?.asLocation?.distanceTo(location),
        o2.activity.coordinate?.asLocation?.distanceTo(location),
    )
}
