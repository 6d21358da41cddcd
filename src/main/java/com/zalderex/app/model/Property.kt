/*
 * Models a property that Jackson fills from JSON, with mutable fields for names, geofence entries,
 * food-order content and search suggestions. Equality and hashing use only id. The derived getters
 * turn the color string into an Android color int, with gray as the fallback. The map center and
 * the viewport check use only the first geofence entry, while isWithinProperty tests a location
 * against every entry. icon() reads LocalContext, so it must be called during composition.
 */
package com.zalderex.app.model

import android.annotation.SuppressLint
import android.graphics.Color
import android.location.Location

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.google.android.gms.maps.model.LatLng
import com.zalderex.app.extensions.FailableStringForIntDeserializer
import com.zalderex.app.extensions.asBounds
import com.zalderex.app.extensions.asLatLng
import com.zalderex.app.extensions.intersects
import com.zalderex.app.extensions.tryOrNull


import com.google.android.gms.maps.Projection

class Property {
    var id = ""
    var code = ""
    var name = ""
    var geofence = listOf<Geofence>()
    var crossPropertyDirections: String? = null
    var crossPropertyPOIs = listOf<String>()
    var isWithinDestination = true
    /**
     * The JvmName annotation gives this function a separate JVM name, so it does not clash with
     * the getter generated for the isWithinDestination property.
     */
    @JvmName("isWithinDestinationFn") fun isWithinDestination(): Boolean = isWithinDestination
    var heroImage: String? = null
    var shortName: String? = null
    var color: String? = null
    var foodOrderPlaced: List<ContentObject>? = null
    var foodOrderSubmitted: List<ContentObject>? = null
    var foodOrderConfirmed: List<ContentObject>? = null
    var foodOrderPickUp: List<ContentObject>? = null
    var foodOrderPickUpExpired: List<ContentObject>? = null
    var tipInfo: List<ContentObject>? = null
    var foodArrivalWindowStarted: String? = null
    var foodArrivalWindowPast: String? = null

    /**
     * The JSON value is read with FailableStringForIntDeserializer instead of Jackson's default
     * Int mapping.
     */
    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var foodArrivalWindowApproachInterval: Int? = null

    var foodArrivalWindowApproaching: String? = null

    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var foodArrivalWindowExpireInterval: Int? = null

    var foodArrivalWindowExpiring: String? = null
    var searchQuerySuggestions = listOf<String>()
    var searchActivitySuggestions = listOf<String>()

    /**
     * This is the cache for icon(). JsonIgnore keeps it out of Jackson serialization and
     * deserialization.
     */
    @JsonIgnore
    private var iconResourceId: Int? = null

    /**
     * Only id is compared, so two instances with the same id but different other fields are equal;
     * hashCode uses id to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? Property)?.let { it.id == id } ?: false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Color.parseColor accepts strings like "#FF0000", which gives 0xFFFF0000. Whenever the
     * tryOrNull wrapper yields null, Color.GRAY is returned.
     */
    val actualColor: Int
        get() = color.let {
            tryOrNull { Color.parseColor(it) }
        } ?: Color.GRAY

    val actualColorComposable: androidx.compose.ui.graphics.Color
        get() = androidx.compose.ui.graphics.Color(actualColor)

    /**
     * This is null when geofence is empty or when the first entry has no bounds.
     */
    val center: LatLng?
        get() = geofence.firstOrNull()?.asBounds?.center

    /**
     * Only a null shortName falls back to name; an empty shortName is returned as it is.
     */
    val shortNameIfAvailable: String
        get() = shortName ?: run { name }

    // Resolves the drawable named after the property code once and caches it.
    @SuppressLint("DiscouragedApi")
    @Composable
    fun icon(): Int? {
        // A cached id skips the resource lookup on later compositions.
        val cached = iconResourceId
        if (cached != null) {
            return cached
        }
        val resources = LocalContext.current.resources
        // getIdentifier returns 0 when no drawable with that name exists in the given package.
        val resourceId = resources.getIdentifier(code, "drawable", "com.dollywood.parkguide")
        // Only a found id is cached, so a missing icon is looked up again on every call.
        return if (resourceId != 0) {
            iconResourceId = resourceId
            resourceId
        } else {
            null
        }
    }

    fun isWithinProjection(projection: Projection): Boolean {
        // Only the first geofence entry is tested; with no entries, or no bounds, the result is
        // false.
        return geofence.firstOrNull()?.asBounds?.let {
            it.intersects(projection.asBounds)
        } ?: false
    }

    fun isWithinProperty(location: Location): Boolean {
        // This is true if any entry's bounds contain the location; an empty geofence gives false.
        return geofence.any { square ->
            square.asBounds?.contains(location.asLatLng) == true
        }
    }

    companion object
}
