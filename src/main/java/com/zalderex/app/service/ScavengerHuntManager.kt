/*
 * Keeps each hunt's progress in statusStore, a PreferenceList of ScavengerHuntStatus entries
 * matched by hunt code, and turns it into a call-to-action state for the hunt. Every read goes
 * through getStatusFor, which deletes an expired entry as a side effect, so even queries can
 * change the store. Each change to the store updates lastUpdateTime.
 */
package com.zalderex.app.service

import androidx.compose.runtime.mutableLongStateOf
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ScavengerHuntCtaStatus
import com.zalderex.app.model.ScavengerHuntItem
import com.zalderex.app.model.ScavengerHuntStatus
import com.zalderex.app.model.isUserInside
import java.util.Date

object ScavengerHuntManager {

    val statusStore = PreferenceList(
        key = PreferencesKeys.ScavengerHuntStatus.value,
        type = ScavengerHuntStatus::class.java,
        onChanged = {
            lastUpdateTime.longValue = Date().time
        }
    )

    /**
     * Holds the time in ms of the last statusStore change; Compose readers of it re-run after each
     * change.
     */
    val lastUpdateTime = mutableLongStateOf(Date().time)

    /**
     * Opting out overrides everything else. A hunt counts as started once one item is found.
     * Location is judged by the hunt's own geofence when isGeofenced, where a missing geofence
     * means outside, and otherwise by the index's property geofences. Without permission, a
     * started hunt is placed outside when geofenced and inside when not, with no fix used, and an
     * unstarted hunt gives NoLocationPermission. For example, with permission, two items found,
     * the hunt incomplete and the fix inside, the result is InProgressInsideGeo.
     */
    fun getCtaStatus(sh: ScavengerHunt, position: PositionManager, info: Info): ScavengerHuntCtaStatus {
        val isOptedOut = isOptedOut(sh)
        if (isOptedOut) return ScavengerHuntCtaStatus.OptedOut

        val numberOfCompletedItems = getCompletedItemCount(sh)
        val isStarted = numberOfCompletedItems > 0

        val isCompleted = isComplete(sh)

        val isInsideGeofence = if (sh.isGeofenced) {
            sh.geofence?.isUserInside(position) ?: false
        } else {
            info.getIndex()?.let { position.isWithin(it) } ?: false
        }

        return if (position.isAuthorized) {
            if (isStarted) {
                if (isCompleted) {
                    if (isInsideGeofence)
                        ScavengerHuntCtaStatus.CompletedInsideGeo
                    else
                        ScavengerHuntCtaStatus.CompletedOutsideGeo
                } else {
                    if (isInsideGeofence)
                        ScavengerHuntCtaStatus.InProgressInsideGeo
                    else
                        ScavengerHuntCtaStatus.InProgressOutsideGeo
                }
            } else {
                if (isInsideGeofence)
                    ScavengerHuntCtaStatus.NotStartedInsideGeo
                else
                    ScavengerHuntCtaStatus.NotStartedOutsideGeo
            }
        } else {
            if (isStarted) {
                if (isCompleted) {
                    if (sh.isGeofenced)
                        ScavengerHuntCtaStatus.CompletedOutsideGeo
                    else
                        ScavengerHuntCtaStatus.CompletedInsideGeo
                } else {
                    if (sh.isGeofenced)
                        ScavengerHuntCtaStatus.InProgressOutsideGeo
                    else
                        ScavengerHuntCtaStatus.InProgressInsideGeo
                }
            } else {
                ScavengerHuntCtaStatus.NoLocationPermission
            }
        }
    }

    /**
     * These queries treat a missing or expired status as not opted out, not found, incomplete and
     * zero items.
     */
    fun isOptedOut(sh: ScavengerHunt): Boolean {
        return getStatusFor(sh)?.optedOut == true
    }

    fun hasFound(sh: ScavengerHunt, item: ScavengerHuntItem): Boolean {
        return getStatusFor(sh)?.hasFound(item) == true
    }

    fun isComplete(sh: ScavengerHunt): Boolean {
        return getStatusFor(sh)?.isComplete(sh) == true
    }

    fun getCompletedItemCount(sh: ScavengerHunt): Int {
        return getStatusFor(sh)?.numberOfCompletedItems ?: 0
    }

    fun getStatusFor(hunt: ScavengerHunt): ScavengerHuntStatus? {
        val status = statusStore.firstOrNull {
            it.code == hunt.code
        } ?: return null

        // An expired status removes every entry with this hunt's code and returns null, so the
        // hunt reads as fresh.
        if (status.isExpired(hunt)) {
            statusStore.removeAll {
                it.code == hunt.code
            }
            return null
        }

        return status
    }

    fun getOrCreateStatus(sh: ScavengerHunt): ScavengerHuntStatus {
        // Also replaces an expired entry, since getStatusFor has just removed it.
        val status = getStatusFor(sh) ?: ScavengerHuntStatus(sh.code).also {
            statusStore.add(it)
        }

        return status
    }
}
