/*
 * Reports whether the position lies inside at least one geofence; an empty list yields false.
 */
package com.zalderex.app.model

import com.zalderex.app.service.PositionManager

fun List<Geofence>.isUserInside(positionManager: PositionManager): Boolean {
    for(geofence in this) {
        if(geofence.isUserInside(positionManager)) {
            return true
        }
    }
    return false
}
