// Stand-in for maps-compose (com.google.maps.android:maps-compose) over the Google Play services Maps SDK, whose
// renderer is a Google Play services host that Robolectric lacks: the real map never became ready there (the SDK's
// MapView only shows that Google Play services are missing). This map is a plain composable, ready as soon as it has
// a size: it draws the tile overlays, polylines and markers that the app adds (MapContent.kt) over a plain background,
// in the Web Mercator projection of com.google.android.gms.maps.Projection; it moves its camera as the app asks, and
// calls the app's click handlers. No gestures other than taps; no my-location dot, controls or map style.
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.MapViewport
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.flow.first

/**
 * A map. Its [content] (markers, polylines, tile overlays) is composed once the map has a size. A tap on the map
 * (or a click on its node, "Google Map", which stands for a tap on the camera's target) calls [onMapClick] with the
 * point under it; [contentPadding] keeps the camera's target in the middle of the area inside it.
 */
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = remember { CameraPositionState() },
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: (LatLng) -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(),
    content: @Composable () -> Unit = {},
) {
    val map = remember(cameraPositionState) { StandInMap(cameraPositionState) }
    map.properties = properties
    val click by rememberUpdatedState(onMapClick)
    DisposableEffect(map) {
        StandInMap.shown += map
        cameraPositionState.map = map
        onDispose {
            StandInMap.shown -= map
            if (cameraPositionState.map === map) cameraPositionState.map = null
        }
    }
    val density = LocalDensity.current
    val direction = LocalLayoutDirection.current
    var size by remember { mutableStateOf(IntSize.Zero) }
    val viewport = remember(size, contentPadding, density, direction) {
        if (size.width <= 0 || size.height <= 0) null
        else with(density) {
            MapViewport(
                size.width,
                size.height,
                contentPadding.calculateStartPadding(direction).roundToPx(),
                contentPadding.calculateTopPadding().roundToPx(),
                contentPadding.calculateEndPadding(direction).roundToPx(),
                contentPadding.calculateBottomPadding().roundToPx(),
                density.density,
            )
        }
    }
    map.viewport = viewport
    cameraPositionState.settle()
    Box(
        modifier
            .clipToBounds()
            .background(MapBackground)
            .onSizeChanged { size = it }
            .pointerInput(map) { detectTapGestures { at -> map.projection?.let { click(it.fromScreen(at)) } } }
            .semantics {
                contentDescription = "Google Map"
                onClick { map.projection?.let { click(map.camera.position.target) } != null }
            }
    ) {
        if (map.viewport != null) {
            CompositionLocalProvider(LocalStandInMap provides map, content = content)
        }
    }
}

/** The map's ground where no tile is drawn. */
private val MapBackground = Color(0xFFE8E4D8)

internal val LocalStandInMap = staticCompositionLocalOf<StandInMap> { error("not inside a GoogleMap") }

/**
 * The stand-in's record of one map on screen ([shown]): its camera and what the app has added to it, for the tests
 * and the start command to read.
 */
class StandInMap internal constructor(val camera: CameraPositionState) {
    internal var viewport: MapViewport? by mutableStateOf(null)
    internal var properties = MapProperties()

    /** The markers on the map, as their click handlers get them (position, title, icon). */
    val markers = mutableStateListOf<Marker>()

    /** The polylines on the map. */
    val polylines = mutableStateListOf<Line>()

    /** The tiles the map's tile overlays have asked their tile providers for, as "zoom/x/y", in order. */
    val tilesAsked = mutableStateListOf<String>()

    class Line internal constructor(val points: List<LatLng>, val color: Color, val width: Float, val zIndex: Float)

    internal val projection: Projection? get() = viewport?.let { Projection(camera.position, it) }

    /** [position] held to the map's zoom limits and target bounds. */
    internal fun limit(position: CameraPosition): CameraPosition {
        val zoom = position.zoom.coerceIn(properties.minZoomPreference, properties.maxZoomPreference)
        val target = properties.latLngBoundsForCameraTarget?.let { bounds ->
            LatLng(
                position.target.latitude.coerceIn(bounds.southwest.latitude, bounds.northeast.latitude),
                position.target.longitude.coerceIn(bounds.southwest.longitude, bounds.northeast.longitude),
            )
        } ?: position.target
        return if (zoom == position.zoom && target == position.target) position
        else CameraPosition(target, zoom, position.tilt, position.bearing)
    }

    companion object {
        /** The maps composed now, the newest last. */
        val shown = mutableStateListOf<StandInMap>()
    }
}

/** The camera of a map: where it looks, why it last moved, and the projection of the map it is on. */
class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    internal var map: StandInMap? by mutableStateOf(null)

    var position: CameraPosition by mutableStateOf(position)
        private set

    var cameraMoveStartedReason: CameraMoveStartedReason by mutableStateOf(CameraMoveStartedReason.NO_MOVEMENT_YET)
        private set

    /** Null until the map has a size. */
    val projection: Projection? get() = map?.projection

    /**
     * Moves the camera as [update] says, once the map has a size; the move ends at once at its end
     * ([durationMs] is not waited for).
     */
    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        val map = snapshotFlow { map?.takeIf { it.viewport != null } }.first { it != null }!!
        moveTo(update.toPosition(position, map.viewport!!), CameraMoveStartedReason.DEVELOPER_ANIMATION)
    }

    internal fun moveTo(target: CameraPosition, reason: CameraMoveStartedReason) {
        val limited = map?.limit(target) ?: target
        if (limited == position) return
        cameraMoveStartedReason = reason
        position = limited
    }

    /** Holds the camera to the map's limits, as they are set. */
    internal fun settle() {
        val limited = map?.limit(position) ?: return
        if (limited != position) position = limited
    }

    companion object {
        /** Keeps the camera position across configuration changes. */
        val Saver: Saver<CameraPositionState, DoubleArray> = Saver(
            save = {
                val p = it.position
                doubleArrayOf(p.target.latitude, p.target.longitude, p.zoom.toDouble(), p.tilt.toDouble(), p.bearing.toDouble())
            },
            restore = { CameraPositionState(CameraPosition(LatLng(it[0], it[1]), it[2].toFloat(), it[3].toFloat(), it[4].toFloat())) },
        )
    }
}

enum class CameraMoveStartedReason { NO_MOVEMENT_YET, GESTURE, API_ANIMATION, DEVELOPER_ANIMATION }

/** What the map shows and where its camera may go. */
class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val latLngBoundsForCameraTarget: LatLngBounds? = null,
    val mapStyleOptions: MapStyleOptions? = null,
    val mapType: MapType = MapType.NORMAL,
    val maxZoomPreference: Float = 21f,
    val minZoomPreference: Float = 3f,
)

enum class MapType { NORMAL }

/** The map's controls and gestures; the stand-in draws no controls and takes only taps. */
class MapUiSettings(
    val compassEnabled: Boolean = true,
    val indoorLevelPickerEnabled: Boolean = true,
    val mapToolbarEnabled: Boolean = true,
    val myLocationButtonEnabled: Boolean = true,
    val rotationGesturesEnabled: Boolean = true,
    val scrollGesturesEnabled: Boolean = true,
    val scrollGesturesEnabledDuringRotateOrZoom: Boolean = true,
    val tiltGesturesEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
    val zoomGesturesEnabled: Boolean = true,
)
