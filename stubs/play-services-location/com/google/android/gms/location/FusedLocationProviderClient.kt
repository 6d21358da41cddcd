// Stand-in for Google Play services' fused location provider (com.google.android.gms:play-services-location): the
// real client asks the Google Play services app for positions, a host service these machines lack (its requests fail
// and no position ever comes). This one hands the app the positions of the platform LocationManager's GPS provider,
// no more often than the request's fastest interval (under Robolectric, ShadowLocationManager.simulateLocation
// gives them). The real artifact is left out of build/libs.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

class FusedLocationProviderClient internal constructor(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval, 0f, { location: Location ->
            callback.onLocationResult(LocationResult(listOf(location)))
        }, looper)
        return Tasks.forResult(null)
    }
}

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
    open fun onLocationAvailability(availability: LocationAvailability) {}
}

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}

class LocationAvailability(val isLocationAvailable: Boolean)

class LocationRequest private constructor() {
    /** The shortest time between two fixes handed on, in milliseconds. */
    internal var fastestInterval = 600000L

    fun setInterval(millis: Long) = apply { fastestInterval = minOf(fastestInterval, millis) }
    fun setFastestInterval(millis: Long) = apply { fastestInterval = millis }

    /** The GPS provider gives its fixes at any priority, and at once. */
    fun setPriority(priority: Int) = this
    fun setWaitForAccurateLocation(wait: Boolean) = this

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }
}
