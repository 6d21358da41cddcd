// Stand-in for the model classes of the Google Play services Maps SDK (com.google.android.gms:play-services-maps),
// whose renderer is a Google Play services host that Robolectric lacks (stubs/maps: the SDK and maps-compose are
// left out of the build). Plain values, written from what the app calls: coordinates, bounds, camera positions,
// marker icons, tiles. Markers and tiles are drawn by the stand-in map in com.google.maps.android.compose.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import android.os.RemoteException

/** A point on the earth: the latitude is held to [-90, 90], the longitude wrapped into [-180, 180). */
class LatLng(latitude: Double, longitude: Double) {
    @JvmField val latitude: Double = latitude.coerceIn(-90.0, 90.0)
    @JvmField val longitude: Double =
        if (longitude >= -180.0 && longitude < 180.0) longitude else ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0

    override fun equals(other: Any?) = other is LatLng && other.latitude == latitude && other.longitude == longitude
    override fun hashCode() = 31 * latitude.hashCode() + longitude.hashCode()
    override fun toString() = "lat/lng: ($latitude,$longitude)"
}

/** The rectangle between a south-west and a north-east corner (east of the south-west one). */
class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {
    init {
        require(southwest.latitude <= northeast.latitude) { "southern latitude exceeds northern latitude" }
    }

    val center: LatLng
        get() {
            val east = if (northeast.longitude < southwest.longitude) northeast.longitude + 360.0 else northeast.longitude
            return LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + east) / 2)
        }

    fun contains(point: LatLng): Boolean {
        val lng = point.longitude
        val inLongitude = if (southwest.longitude <= northeast.longitude) lng in southwest.longitude..northeast.longitude
        else lng >= southwest.longitude || lng <= northeast.longitude
        return point.latitude in southwest.latitude..northeast.latitude && inLongitude
    }

    override fun equals(other: Any?) = other is LatLngBounds && other.southwest == southwest && other.northeast == northeast
    override fun hashCode() = 31 * southwest.hashCode() + northeast.hashCode()
    override fun toString() = "LatLngBounds{southwest=$southwest, northeast=$northeast}"

    /** The smallest bounds that hold every point included. */
    class Builder {
        private var south = Double.POSITIVE_INFINITY
        private var north = Double.NEGATIVE_INFINITY
        private var west = Double.POSITIVE_INFINITY
        private var east = Double.NEGATIVE_INFINITY

        fun include(point: LatLng): Builder {
            south = minOf(south, point.latitude)
            north = maxOf(north, point.latitude)
            west = minOf(west, point.longitude)
            east = maxOf(east, point.longitude)
            return this
        }

        fun build(): LatLngBounds {
            check(!south.isInfinite()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** Where the camera looks: its target, zoom, tilt and bearing. */
class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float,
) {
    override fun equals(other: Any?) =
        other is CameraPosition && other.target == target && other.zoom == zoom && other.tilt == tilt && other.bearing == bearing
    override fun hashCode() = ((target.hashCode() * 31 + zoom.hashCode()) * 31 + tilt.hashCode()) * 31 + bearing.hashCode()
    override fun toString() = "CameraPosition{target=$target, zoom=$zoom, tilt=$tilt, bearing=$bearing}"
}

/** What the camera shows: the stand-in map doesn't rotate, so its corners are the bounds' own. */
class VisibleRegion(@JvmField val latLngBounds: LatLngBounds)

/** A map style (JSON); the stand-in map keeps it and draws its plain background. */
class MapStyleOptions(val json: String)

/** A marker's image. */
class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image)
}

/** A marker on the map, as the map hands it to the marker's click handler. */
class Marker internal constructor(position: LatLng, title: String?, icon: BitmapDescriptor?) {
    var position: LatLng = position
        internal set
    var title: String? = title
        internal set
    var icon: BitmapDescriptor? = icon
        internal set
    var tag: Any? = null
}

/** A polygon's outline. */
class Polygon internal constructor(val points: List<LatLng>)

/** One map tile: its size in pixels and its encoded image. */
class Tile(@JvmField val width: Int, @JvmField val height: Int, @JvmField val data: ByteArray?)

/** Hands out the tiles of a tile overlay; called off the main thread. */
interface TileProvider {
    fun getTile(x: Int, y: Int, zoom: Int): Tile?

    companion object {
        /** No tile at this place. */
        @JvmField
        val NO_TILE = Tile(-1, -1, null)
    }
}

class RuntimeRemoteException(e: RemoteException) : RuntimeException(e)
