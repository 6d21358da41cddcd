/*
 * Helpers that bridge Google Maps model types with Android Location, bounds math and map objects.
 * The bounds builders fold points from coordinate lists, polygons or activities into one
 * LatLngBounds. Each read from a map object wraps RemoteException in the unchecked
 * RuntimeRemoteException, so callers need not catch it. The angle helpers work as a pair:
 * radAngleTo gives radians, and radToDegreesNormalized maps them into [0, 360).
 */
package com.zalderex.app.extensions

import android.location.Location
import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.zalderex.app.model.HFEActivity
import kotlin.math.atan
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon

/**
 * Builds a new LatLng with the same latitude and longitude.
 */
fun LatLng.copy(): LatLng {
    return LatLng(this.latitude, this.longitude)
}

/**
 * Midpoint of the two corners, taken separately on each axis; southwest (10, 20) and northeast
 * (30, 40) give (20, 30).
 */
inline val LatLngBounds.center: LatLng
    get() {
        return LatLng(
            (this.northeast.latitude - this.southwest.latitude) / 2 + this.southwest.latitude,
            (this.northeast.longitude - this.southwest.longitude) / 2 + this.southwest.longitude
        )
    }

inline val Location.asLatLng: LatLng
    get() {
        return LatLng(this.latitude, this.longitude)
    }

/**
 * Wraps the point in a Location with provider "latlng"; only latitude and longitude are set.
 */
inline val LatLng.asLocation: Location
    get() {
        val location = Location("latlng")
        location.latitude = this.latitude
        location.longitude = this.longitude
        return location
    }

/**
 * Gives a new zero-size bounds at (0, 0) on each access.
 */
inline val latLngBoundsEmpty: LatLngBounds
    get() = LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))

/**
 * Rebuilds bounds from the projection's visible region, reading it once for each corner; a
 * RemoteException from either read is rethrown unchecked.
 */
inline val Projection.asBounds: LatLngBounds
    get() {
        val delegate = this
        val southwest = try {
            delegate.visibleRegion
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }.latLngBounds.southwest
        val northeast = try {
            delegate.visibleRegion
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }.latLngBounds.northeast
        return LatLngBounds(southwest, northeast)
    }

/**
 * True unless other lies wholly east, west, north or south of this; the comparisons are strict, so
 * bounds that share only an edge count as intersecting.
 */
fun LatLngBounds.intersects(other: LatLngBounds): Boolean {
    return !(
        other.southwest.longitude >
            this.northeast.longitude ||
            other.northeast.longitude <
            this.southwest.longitude ||
            other.southwest.latitude >
            this.northeast.latitude ||
            other.northeast.latitude <
            this.southwest.latitude
        )
}

/**
 * Takes atan of the longitude difference over the latitude difference and adds pi when this
 * point's latitude is greater; this at (0, 0) and other at (1, 1) give atan(-1 / -1), which is
 * pi/4. Equal latitudes make the divisor zero, so the ratio is infinite, or NaN for identical
 * points.
 */
fun LatLng.radAngleTo(other: LatLng): Double {
    val longDiff = this.latitude - other.latitude
    var angle = atan((this.longitude - other.longitude) / longDiff)
    if (longDiff > 0) {
        angle += Math.PI
    }
    return angle
}

/**
 * Converts radians to degrees and folds them into [0, 360); -pi/2 gives -90, which becomes 270.
 */
inline val Double.radToDegreesNormalized: Double
    get() {
        val degrees = (this * 180 / Math.PI) % 360.0
        return if (degrees < 0.0) degrees + 360.0 else degrees
    }

/**
 * Grows one bounds to cover every point; LatLngBounds.Builder.build throws IllegalStateException
 * when nothing was included, so an empty list fails here.
 */
inline val List<LatLng>.toBounds: LatLngBounds
    get() {
        val builder = LatLngBounds.builder()
        this.forEach {
            builder.include(it)
        }
        return builder.build()
    }

/**
 * Covers every vertex of every polygon; each points read can throw RuntimeRemoteException, and a
 * list with no vertices makes build throw, as in toBounds.
 */
inline val List<Polygon>.asBounds: LatLngBounds
    get() {
        val builder = LatLngBounds.builder()
        this.forEach {
            val points = try {
                it.points
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            points.forEach { latLng ->
                builder.include(
                    latLng
                )
            }
        }
        return builder.build()
    }

inline val List<HFEActivity>.bounds: LatLngBounds
    get() {
        val builder = LatLngBounds.builder()
        this.forEach {
            // Activities without a coordinate are skipped, so build throws if none of them has
            // one.
            it.coordinate?.apply {
                builder.include(this)
            }
        }
        return builder.build()
    }

inline val Marker.activity: HFEActivity?
    get() {
        // unwraps the tag object attached to the map item
        val tag = try {
            this.tag
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // A missing tag, or any tag that is not an HFEActivity, gives null.
        return tag as? HFEActivity
    }
