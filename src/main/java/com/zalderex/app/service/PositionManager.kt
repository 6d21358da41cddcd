/*
 * Tracks the device's location fix and location-permission state as Compose state, and answers
 * geofence questions from them. requestLocationUpdates checks the app config, the system location
 * setting and the permission state, and asks for permission through a BaseActivity when it hasn't
 * been asked yet. The answer comes back through handlePermissionResult, which calls
 * requestLocationUpdates again. locationListener filters incoming fixes before storing them in
 * locationState, and distanceTo, currentProperty and isWithin all read that stored fix.
 */
package com.zalderex.app.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.provider.Settings
import androidx.compose.foundation.layout.DebugLog
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.zalderex.app.activities.BaseActivity
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.asLatLng
import com.zalderex.app.extensions.metersToFeet
import com.zalderex.app.model.Index
import com.zalderex.app.model.Property

class PositionManager(context: Context) {

    private val locationState = mutableStateOf<Location?>(null)
    private val permissionStatusState = mutableStateOf(PermissionStatus.DIDNT_ASK)
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Backed by derivedStateOf, so Compose readers recompose when the permission status changes;
     * true only for ASKED_YES.
     */
    val isAuthorized by derivedStateOf { permissionStatusState.value == PermissionStatus.ASKED_YES }

    companion object {
        /**
         * True when the fix lies in any geofence of any property in the index; a geofence whose
         * asBounds is null never matches.
         */
        fun isInsideGeofence(index: Index, location: Location): Boolean {
            val geofences = index.properties.flatMap { it.geofence }
            val isInside = geofences.any { it.asBounds?.contains(location.asLatLng) == true }

            return isInside
        }
    }

    /**
     * Straight-line meters from the current fix to point, via Location.distanceTo. Returns null
     * without a fix, or when an index is given and the fix is outside all its geofences; a null
     * index skips that check.
     */
    fun distanceTo(index: Index?, point: Location): Double? {
        val location = getLocation() ?: return null
        if (index != null && !isInsideGeofence(index, location)) {
            return null
        }

        return location.distanceTo(point).toDouble()
    }

    /** The property whose geofence holds the current fix, or null without a fix or index. */
    fun currentProperty(info: Info): Property? {
        val location = location ?: return null
        // Properties are checked in index order, so where geofences overlap the first matching
        // property wins.
        return info.index?.properties?.firstOrNull { property ->
            property.geofence.any { it.asBounds?.contains(location.asLatLng) == true }
        }
    }

    /**
     * False until a fix has been accepted, then the same test as isInsideGeofence.
     */
    fun isWithin(index: Index): Boolean {
        return getLocation()?.let {
            isInsideGeofence(index, it)
        } ?: false
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(context: Context?) {
        if (!Config.Map.isLocationUsed()) {
            return
        }

        // A null context, or a missing LOCATION_MODE setting, counts as location off, so nothing
        // is requested.
        val isLocationOn = context?.let {
            try {
                val mode = Settings.Secure.getInt(it.contentResolver, Settings.Secure.LOCATION_MODE)
                return@let mode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return@let false
            }
        } ?: false

        if (!isLocationOn) {
            return
        }

        // Only DIDNT_ASK can start a prompt; ASKED_NO never asks again, and ASKED_WAITING waits
        // for handlePermissionResult. A permission that is already granted moves straight to
        // ASKED_YES without a prompt.
        val fineStatus = when (permissionStatusState.value) {
            PermissionStatus.ASKED_WAITING -> false
            PermissionStatus.ASKED_YES -> true
            PermissionStatus.ASKED_NO -> false
            PermissionStatus.DIDNT_ASK -> {
                if (context == null || context !is Activity) {
                    DebugLog.log("Location", "Can't ask for permission, context is null or not activity", context)
                    false
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    setPermissionStatus(PermissionStatus.ASKED_YES)
                    true
                } else {
                    // Marked as waiting before launching, so calls made while the prompt is open
                    // return without prompting again.
                    setPermissionStatus(PermissionStatus.ASKED_WAITING)
                    (context as? BaseActivity)?.run {
                        resultLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                    false
                }
            }
        }
        if (fineStatus) {
            // Callbacks run on the main looper, so locationState is written on the main thread.
            locationClient.requestLocationUpdates(locationRequest, locationListener, Looper.getMainLooper())
        }
    }

    private val locationListener = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val newLocation = result.lastLocation ?: return
            val currentLocation = locationState.value

            // A new fix replaces the stored one when there is none, when it is more than 60000 ms
            // newer, or when it moved far enough. For example, a fix 20 s later and 0.2 m away
            // (about 0.66 ft) is dropped, while the same fix 70 s later is kept.
            if (currentLocation == null ||
                    newLocation.time - currentLocation.time > 60000L ||
                    /**
                     * Reduce updates unless it moved more than 1ft since last
                     */
                    currentLocation.distanceTo(newLocation).toDouble().metersToFeet > 1) {
                locationState.value = newLocation
            }
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
        }
    }

    /**
     * Asks for high-accuracy fixes every 5 s, without holding back the first fix until it is
     * accurate.
     */
    private val locationRequest = LocationRequest.create().apply {
        /**
         * Update every 5s
         */
        setInterval(5000)

        /**
         * Update no faster than every 5s
         */
        setFastestInterval(5000)

        setWaitForAccurateLocation(false)

        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    /**
     * A grant moves to ASKED_YES and reruns requestLocationUpdates so that updates begin. A denial
     * moves to ASKED_NO, so later calls never prompt. The new status is sent to analytics in both
     * cases.
     */
    fun handlePermissionResult(activity: BaseActivity, isGranted: Boolean) {

        if (isGranted) {
            setPermissionStatus(PermissionStatus.ASKED_YES)
            requestLocationUpdates(activity)
        } else {
            setPermissionStatus(PermissionStatus.ASKED_NO)
        }

        AnalyticsTracker.trackEvent(AnalyticsEvent.LocationPermissions(getPermissionStatus()))
    }

    /**
     * JvmName keeps this getter from clashing with getLocation(), which has the same JVM
     * signature; both read locationState.
     */
    @get:JvmName("location") val location: Location? get() = locationState.value

    fun getLocation(): Location? {
        return locationState.value
    }

    fun setPermissionStatus(newValue: PermissionStatus) {
        permissionStatusState.value = newValue
    }

    /**
     * Uses JvmName to avoid a clash with getPermissionStatus().
     */
    @get:JvmName("permissionStatus") val permissionStatus: PermissionStatus get() = permissionStatusState.value

    fun getPermissionStatus(): PermissionStatus {
        return permissionStatusState.value
    }

    enum class PermissionStatus {
        DIDNT_ASK,
        ASKED_WAITING,
        ASKED_NO,
        ASKED_YES,
        ;

        /**
         * Both states that have no answer yet report as "unknown".
         */
        val nameForAnalytics: String get() {
            return when (this) {
                DIDNT_ASK -> "unknown"
                ASKED_WAITING -> "unknown"
                ASKED_NO -> "denied"
                ASKED_YES -> "inUse"
            }
        }
    }
}
