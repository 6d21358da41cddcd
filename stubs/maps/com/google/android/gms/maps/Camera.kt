// Stand-in for the camera classes of the Google Play services Maps SDK (com.google.android.gms:play-services-maps),
// whose renderer is a Google Play services host that Robolectric lacks (stubs/maps). Camera updates and the
// projection are computed here, in the Web Mercator projection that map tiles use (256 dp for the world at zoom 0),
// for the stand-in map of com.google.maps.android.compose; no tilt or bearing.
package com.google.android.gms.maps

import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.sin

/** A change of the camera, made by [CameraUpdateFactory]; it is worked out against the map's viewport. */
class CameraUpdate internal constructor(internal val toPosition: (CameraPosition, MapViewport) -> CameraPosition)

object CameraUpdateFactory {
    /** The camera on [latLng] at [zoom]. */
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) =
        CameraUpdate { current, _ -> CameraPosition(latLng, zoom, current.tilt, current.bearing) }

    /** The camera at the closest zoom that shows all of [bounds], [padding] pixels inside the map's edges. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { current, viewport ->
        val west = Mercator.x(bounds.southwest.longitude)
        val width = Mercator.x(bounds.northeast.longitude) - west + if (bounds.northeast.longitude < bounds.southwest.longitude) 1.0 else 0.0
        val north = Mercator.y(bounds.northeast.latitude)
        val height = Mercator.y(bounds.southwest.latitude) - north
        val worldAtZoom0 = Mercator.TILE_DP * viewport.density
        val zoom = log2(
            minOf(
                (viewport.innerWidth - 2 * padding).coerceAtLeast(1) / (width * worldAtZoom0),
                (viewport.innerHeight - 2 * padding).coerceAtLeast(1) / (height * worldAtZoom0),
            )
        )
        CameraPosition(Mercator.latLng(west + width / 2, north + height / 2), zoom.toFloat(), current.tilt, current.bearing)
    }
}

/** Turns points of the map into places on the screen and back, for the camera at [camera]. */
class Projection internal constructor(private val camera: CameraPosition, private val viewport: MapViewport) {
    private val scale = Mercator.TILE_DP * viewport.density * 2.0.pow(camera.zoom.toDouble())
    private val centerX = Mercator.x(camera.target.longitude)
    private val centerY = Mercator.y(camera.target.latitude)

    /** What the camera shows, inside the map's padding. */
    val visibleRegion: VisibleRegion
        get() = VisibleRegion(
            LatLngBounds(
                fromScreen(Offset(viewport.left.toFloat(), (viewport.top + viewport.innerHeight).toFloat())),
                fromScreen(Offset((viewport.left + viewport.innerWidth).toFloat(), viewport.top.toFloat())),
            )
        )

    /** The pixel of the map's view where [point] is drawn. */
    internal fun toScreen(point: LatLng) = toScreen(Mercator.x(point.longitude), Mercator.y(point.latitude))

    /** The pixel where the world point ([x], [y], each 0 to 1) is drawn. */
    internal fun toScreen(x: Double, y: Double) =
        Offset(((x - centerX) * scale + viewport.centerX).toFloat(), ((y - centerY) * scale + viewport.centerY).toFloat())

    internal fun fromScreen(pixel: Offset): LatLng = Mercator.latLng(
        centerX + (pixel.x - viewport.centerX) / scale,
        centerY + (pixel.y - viewport.centerY) / scale,
    )

    /** The world's size in pixels at the camera's zoom. */
    internal val worldSize: Double get() = scale
}

/** The map's view on screen: its size and padding in pixels and the screen's density. */
internal class MapViewport(
    val width: Int,
    val height: Int,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val density: Float,
) {
    val innerWidth get() = width - left - right
    val innerHeight get() = height - top - bottom

    /** The camera's target is drawn in the middle of the padded area. */
    val centerX get() = left + innerWidth / 2.0
    val centerY get() = top + innerHeight / 2.0
}

/** The Web Mercator projection: x and y of the whole world each from 0 to 1, y growing southwards. */
internal object Mercator {
    const val TILE_DP = 256.0

    fun x(longitude: Double) = (longitude + 180.0) / 360.0

    fun y(latitude: Double): Double {
        val s = sin(Math.toRadians(latitude.coerceIn(-85.05112878, 85.05112878)))
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }

    fun latLng(x: Double, y: Double) =
        LatLng(Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2), x * 360.0 - 180.0)
}
