// Stand-in for the map content of maps-compose (com.google.maps.android:maps-compose): markers, polylines and tile
// overlays, drawn by the stand-in map of GoogleMap.kt (the real ones need the Google Play services Maps renderer, a
// host Robolectric lacks). Each marker is a node on screen: its title as content description (one without a title is
// "Marker <latitude>,<longitude>"), and a click on it calls the marker's click handler as a tap on the pin would.
package com.google.maps.android.compose

import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.Mercator
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.TileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/** Where a marker is. */
class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

@Composable
fun rememberMarkerState(position: LatLng = LatLng(0.0, 0.0)): MarkerState = remember { MarkerState(position) }

/** Markers draw above the other content of the map, in the order of their zIndex. */
private const val MARKER_LAYER = 1_000_000f

/**
 * A marker: its [icon] (a plain red dot without one) drawn with its [anchor] point on the marker's position. A tap
 * calls [onClick]; when that returns false, the map does what it does by default: the camera moves to the marker.
 */
@Composable
fun Marker(
    state: MarkerState = rememberMarkerState(),
    alpha: Float = 1f,
    anchor: Offset = Offset(0.5f, 1f),
    icon: BitmapDescriptor? = null,
    title: String? = null,
    zIndex: Float = 0f,
    onClick: (Marker) -> Boolean = { false },
) {
    val map = LocalStandInMap.current
    val position = state.position
    val marker = remember { Marker(position, title, icon) }
    marker.position = position
    marker.title = title
    marker.icon = icon
    DisposableEffect(marker) {
        map.markers += marker
        onDispose { map.markers -= marker }
    }
    val click by rememberUpdatedState(onClick)
    val projection = map.projection ?: return
    val image: ImageBitmap? = remember(icon) { icon?.bitmap?.asImageBitmap() }
    val density = LocalDensity.current
    val size = image?.let { IntSize(it.width, it.height) } ?: with(density) { IntSize(16.dp.roundToPx(), 16.dp.roundToPx()) }
    val at = projection.toScreen(position)
    Box(
        Modifier
            .zIndex(MARKER_LAYER + zIndex)
            .offset { IntOffset((at.x - anchor.x * size.width).roundToInt(), (at.y - anchor.y * size.height).roundToInt()) }
            .requiredSize(with(density) { size.width.toDp() }, with(density) { size.height.toDp() })
            .alpha(alpha)
            .semantics { contentDescription = title ?: "Marker ${position.latitude},${position.longitude}" }
            .clickable {
                if (!click(marker)) {
                    val camera = map.camera.position
                    map.camera.moveTo(CameraPosition(marker.position, camera.zoom, camera.tilt, camera.bearing), CameraMoveStartedReason.API_ANIMATION)
                }
            }
            .drawBehind {
                if (image != null) drawImage(image) else drawCircle(Color.Red)
            }
    )
}

/** A line through [points], [width] pixels wide. */
@Composable
fun Polyline(points: List<LatLng>, color: Color = Color.Black, width: Float = 10f, zIndex: Float = 0f) {
    val map = LocalStandInMap.current
    val line = remember(points, color, width, zIndex) { StandInMap.Line(points, color, width, zIndex) }
    DisposableEffect(line) {
        map.polylines += line
        onDispose { map.polylines -= line }
    }
    val projection = map.projection ?: return
    Canvas(Modifier.fillMaxSize().zIndex(zIndex)) {
        val path = Path()
        points.forEachIndexed { i, point ->
            val at = projection.toScreen(point)
            if (i == 0) path.moveTo(at.x, at.y) else path.lineTo(at.x, at.y)
        }
        drawPath(path, color, style = Stroke(width))
    }
}

/**
 * Tiles from [tileProvider] under the rest of the map's content: the tiles of the camera's (whole) zoom level that
 * the map's view covers, each asked of the provider once, off the main thread, and drawn when it has come.
 */
@Composable
fun TileOverlay(tileProvider: TileProvider, visible: Boolean = true, zIndex: Float = 0f) {
    val map = LocalStandInMap.current
    val tiles = remember(tileProvider) { mutableStateMapOf<String, ImageBitmap>() }
    val asked = remember(tileProvider) { HashSet<String>() }
    val scope = rememberCoroutineScope()
    val projection = map.projection ?: return
    val viewport = map.viewport ?: return
    if (!visible) return
    val zoom = map.camera.position.zoom.toInt()
    val count = 1 shl zoom
    val northWest = projection.fromScreen(Offset.Zero)
    val southEast = projection.fromScreen(Offset(viewport.width.toFloat(), viewport.height.toFloat()))
    val xs = floor(Mercator.x(northWest.longitude) * count).toInt()..floor(Mercator.x(southEast.longitude) * count).toInt()
    val ys = floor(Mercator.y(northWest.latitude) * count).toInt().coerceIn(0, count - 1)..
        floor(Mercator.y(southEast.latitude) * count).toInt().coerceIn(0, count - 1)
    SideEffect {
        for (x in xs) for (y in ys) {
            val key = "$zoom/${Math.floorMod(x, count)}/$y"
            if (!asked.add(key)) continue
            map.tilesAsked += key
            scope.launch {
                val image = withContext(Dispatchers.IO) {
                    tileProvider.getTile(Math.floorMod(x, count), y, zoom)?.data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                }
                image?.let { tiles[key] = it.asImageBitmap() }
            }
        }
    }
    Canvas(Modifier.fillMaxSize().zIndex(zIndex)) {
        val side = ceil(projection.worldSize / count).toInt()
        for (x in xs) for (y in ys) {
            val image = tiles["$zoom/${Math.floorMod(x, count)}/$y"] ?: continue
            val at = projection.toScreen(x.toDouble() / count, y.toDouble() / count)
            drawImage(image, dstOffset = IntOffset(at.x.roundToInt(), at.y.roundToInt()), dstSize = IntSize(side, side))
        }
    }
}
