/*
 * Evaluates a ContentFilter against the current user and position. meetsFilterCriteria runs its
 * checks in a fixed order and skips any check whose criterion is null. It returns false at the
 * first mismatch, and each failure passes through the debugFilter hook. It returns true only when
 * every criterion that is present matches.
 */
package com.zalderex.app.model

import com.zalderex.app.extensions.getAsLatLng
import com.zalderex.app.extensions.getBooleanValue
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.UserService

// Hook for tracing why a filter fails; only reads the filter id
private fun ContentFilter.debugFilter(vararg msg: Any?) {
    id
}

fun ContentFilter.meetsFilterCriteria(info: Info, position: PositionManager, user: UserService): Boolean {

    // Logged in criteria
    isLoggedIn?.let {
        val require = it.getBooleanValue()
        // A boolean criterion is met only when the user flag equals the required value; for
        // example, require false with isEligible true fails. The admission, passholder and
        // food-order checks follow the same pattern.
        if ((user.isEligible && !require) || (!user.isEligible && require)) {
            debugFilter("Doesn't meet log in criteria", require, user.isEligible)
            return false
        }
    }
    // User doesn't have an admission ticket
    hasAdmissionTicket?.let {
        val require = it.getBooleanValue()
        if ((require && !user.isSignedIn()) || (!require && user.isSignedIn())) {
            debugFilter("Doesn't meet admission ticket criteria", require, user.isSignedIn())
            return false
        }
    }
    // User doesn't have a passholder ticket
    isPassholder?.let {
        val require = it.getBooleanValue()
        if ((require && !user.isRefreshing()) || (!require && user.isRefreshing())) {
            debugFilter("Doesn't meet passholder criteria", require, user.isRefreshing())
            return false
        }
    }
    // User hasn't had the app installed for at least X days
    timeSinceInstall?.let {
        // Fails when badgeCount is below the required number, so a requirement of 3 with a count
        // of 2 fails and a count of 3 passes.
        val daysInstalled = user.badgeCount
        if ( daysInstalled < it) {
            debugFilter("Doesn't meet time since install criteria", it, daysInstalled)
            return false
        }
    }
    // User doesn't meet geofence
    geofenced?.let { geofenced ->
        geofences?.let { geofences ->
            if (geofences.isEmpty()) {
                // A null or empty fence list turns the geofence check off even when geofenced is
                // set; return@let leaves only this block and moves on to the food-order check.
                return@let
            }
            val userLocation = position.getLocation()
            if (userLocation == null) {
                debugFilter("Doesn't meet time geofence criteria (don't have coordinate)")
                return false
            } else {
                // A fence whose asBounds is null never counts as containing the user.
                val isInAny = geofences.any { geofence ->
                    geofence.asBounds?.contains(userLocation.getAsLatLng()) == true
                }

                if ((geofenced == ContentFilterGeofenced.InGeofence && !isInAny) || (geofenced == ContentFilterGeofenced.OutOfGeofence && isInAny)) {
                    debugFilter("Doesn't meet time geofence criteria", geofenced, isInAny)
                    return false
                } else {
                    return@let
                }
            }
        }
    }

    // Has food orders
    hasFoodOrders?.let {
        val require = it.getBooleanValue()
        if ((require && !user.isSynced) || (!require && user.isSynced)) {
            debugFilter("Doesn't meet food orders criteria", require, user.isSynced)
            return false
        }
    }

    return true
}
