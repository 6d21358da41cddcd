package com.zalderex.app.service

import android.location.Location

/**
 * Represents a single location (not routes or anything but a moment in time) that we want to save
 * with any ranging data.
 */
class LocationSample(val location: Location) {
    var ready = false
    val items = mutableListOf<SizedItem>()

    //-- Overrides --/
    override fun equals(other: Any?): Boolean {
        // Equality uses only [location]; [ready] and [items] are not compared.
        return when (val other = other as? LocationSample) {
            is LocationSample -> other.location == this.location
            else -> false
        }
    }

    override fun hashCode(): Int {
        return location.hashCode()
    }
}
