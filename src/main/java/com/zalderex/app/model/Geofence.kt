/*
 * Models a rectangular area whose north-east and south-west corners are stored as text, parses
 * them into map coordinates, and tests whether a location, or the position from PositionManager,
 * lies inside. A missing or non-numeric corner makes every test return false.
 */
package com.zalderex.app.model

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zalderex.app.extensions.asLatLng
import com.zalderex.app.service.PositionManager

data class Geofence(
    var id: String = "",
    var ne_lat: String? = null,
    var ne_lon: String? = null,
    var sw_lat: String? = null,
    var sw_lon: String? = null,
) {
    /**
     * Both fields must parse as doubles, or the corner is null; for example, ne_lat "35.8" with
     * ne_lon "abc" yields null.
     */
    val ne: LatLng? get() {
        val nlat = ne_lat?.toDoubleOrNull()
        val nlon = ne_lon?.toDoubleOrNull()
        return if(nlat != null && nlon != null) {
            LatLng(nlat, nlon)
        } else {
            null
        }
    }

    val sw: LatLng? get() {
        val nlat = sw_lat?.toDoubleOrNull()
        val nlon = sw_lon?.toDoubleOrNull()
        return if(nlat != null && nlon != null) {
            LatLng(nlat, nlon)
        } else {
            null
        }
    }

    val asBounds: LatLngBounds? get() {
        val nl = ne ?: return null
        val sw = sw ?: return null
        // LatLngBounds takes the south-west corner first and the north-east second, so the
        // argument order matters.
        return LatLngBounds(sw, nl)
    }

    fun contains(coordinate: Location): Boolean = asBounds?.contains(coordinate.asLatLng) ?: false

    fun isUserInside(positionManager: PositionManager): Boolean {
        // With no location available from the manager, the user counts as outside.
        val location = positionManager.getLocation() ?: return false
        return contains(location)
    }
}
