/*
 * Draws an interactive Google Map with a tile overlay for the selected map level, wayfinding route
 * polylines, text labels and point-of-interest markers, and places a NoMansLandView over it in the
 * same Box. MapView gets its data and callbacks from the caller, and reads the context, the
 * PositionManager and the Index from composition locals. Taps on labels, markers and
 * NoMansLandView do not move the camera themselves. They store a geofence or a coordinate in
 * remembered state, and a LaunchedEffect keyed on that state animates the camera and then resets
 * the state to null. Other effects move the camera when the POI list, the selected activity, the
 * user's location while following, or the route set changes. Camera moves that start from a
 * gesture are passed to onMapMove.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.TileOverlay
import com.zalderex.app.composables.views.map.MapLabelMarker
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.asLatLng
import com.zalderex.app.extensions.bounds
import com.zalderex.app.extensions.toBounds
import com.zalderex.app.model.Geofence
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index
import com.zalderex.app.model.MapLabel
import com.zalderex.app.model.MapLevel
import com.zalderex.app.model.WayfindingInfo
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.RouteSummary
import com.zalderex.app.utils.AssetTileSource
import com.zalderex.app.utils.MapTileDownloader
import com.zalderex.app.utils.MapTileProvider
import kotlinx.coroutines.delay

/**
 * Draws one route as two stacked polylines: an 8dp outer line and a 4dp inner line. A selected
 * route uses zIndex 12 and 13, and an unselected one uses 10 and 11. Both lines of the selected
 * route therefore sit above every unselected route's lines.
 */
@Composable
fun MapWayfindingRoute(routeInfo: RouteSummary, isSelected: Boolean) {
    Polyline(
        isSelected.let {
            routeInfo.points
        },
        width = LocalDensity.current.run {
            8.dp.toPx()
        },
        zIndex = if (isSelected) 12f else 10f,
        color =
            colorResource(
                if (isSelected) {
                    R.color.routingOnOuterColor
                } else {
                    R.color.routingOffOuterColor
                }
            )
        )
        // The inner line's zIndex is one above its outer line, so it is drawn on top and the wider
        // outer colour shows as a border on each side.
        Polyline(
            isSelected.let {
                routeInfo.points
            },
            width = LocalDensity.current.run {
                4.dp.toPx()
            },
            zIndex = if (isSelected) 13f else 11f,
            color =
                colorResource(
                    if (isSelected) {
                        R.color.routingOnInnerColor
                    } else {
                        R.color.routingOffInnerColor
                    }
                )
            )
    }

/**
 * Draws nothing unless a wayfinding activity is set. While wayfinding is in progress, only the
 * selected route is drawn. Otherwise the config flag decides whether every route or only the
 * selected one is drawn.
 */
@Composable
fun MapWayfindingRoutes(wayfindingInfo: WayfindingInfo) {
    if (wayfindingInfo.activity != null) {
        val availableRoutes = wayfindingInfo.routes
        if (wayfindingInfo.isWayfindingInProgress) {
            // Looks up the route by selectedRoutingMethod; if the map has no entry for that key,
            // no route is drawn.
            wayfindingInfo.routes[wayfindingInfo.selectedRoutingMethod]?.let {
                MapWayfindingRoute(it, true)
            }
        } else {
            wayfindingInfo.routes.forEach { (id, routeInfo) ->
                val isSelected = wayfindingInfo.selectedRoutingMethod == id

                // With the flag on, alternatives are drawn with the unselected colours below the
                // selected route; with it off, only the route whose id matches is drawn.
                if (Config.Map.routingShowsAlternativesInPreview.value) {
                    MapWayfindingRoute(routeInfo, isSelected)
                } else if (isSelected) {
                    MapWayfindingRoute(routeInfo, isSelected)
                }

            }
        }
    }
}
/**
 * Renders the map and keeps its camera in step with selection, wayfinding, user location and taps.
 * It reports marker selection, level changes, map clicks and gesture moves through the callbacks.
 */
@Composable
fun MapView(
    pois: List<HFEActivity>,
    labels: List<MapLabel> = listOf(),
    completed: List<HFEActivity>? = listOf(),
    selectedActivity: HFEActivity?,
    selectedMapLevel: MapLevel?,
    bounds: LatLngBounds,
    bottomMarginResourceId: Int,
    followUser: Boolean,
    wayfindingInfo: WayfindingInfo,
    hasInteractedWithTheMap: Boolean,
    setSelectedMarkerActivity: (HFEActivity) -> Unit,
    setSelectedMapLevel: (MapLevel?) -> Unit,
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapMove: ((CameraPosition) -> Unit)? = null
) {
    val context = LocalContext.current
    val position: PositionManager = LocalPosition.current
    val index: Index? = LocalInfo.current.index

    val uiSettings = remember {
        mutableStateOf(mapUiSettings)
    }
    // The camera survives configuration changes through CameraPositionState.Saver. On first
    // creation it targets the centre of bounds at the configured minimum zoom, with no tilt or
    // bearing.
    val cameraPositionState: CameraPositionState =
        rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState(CameraPosition(bounds.center, Config.Map.minZoom.value, 0f, 0f))
        }

    // Location permission, bounds, style and zoom limits are read only when this remember block
    // first runs, because it has no keys.
    val  mapView = remember {
        // PERMITE QUE EL USUARIO ULTILIZE SU LOCALIZACIÓN EN EL MAPA EXTERIOR?
        val showMyLocation =
            Config.Map.isLocationUsed() && position.permissionStatus == PositionManager.PermissionStatus.ASKED_YES

        mutableStateOf(
            // Representación en el mapa...
            MapProperties(
                isMyLocationEnabled = showMyLocation,
                latLngBoundsForCameraTarget = bounds,
                mapStyleOptions = MapStyleOptions(Config.Map.mapStyleJson.value),
                mapType = MapType.NORMAL,
                maxZoomPreference = Config.Map.maxZoom.value,
                minZoomPreference = Config.Map.minZoom.value
            )
        )
    }
    // Pending camera target set by label or NoMansLandView taps. The effect keyed on it animates
    // the camera and then sets it back to null.
    val zoomToGeofence = remember {
        mutableStateOf<Geofence?>(null)
    }
    // Pending marker coordinate to zoom to, set when a marker is tapped below the dots zoom. It is
    // consumed and reset by its own effect.
    val zoomToDot = remember {
        mutableStateOf<LatLng?>(null)
    }
    // Plain remember, not saveable, so the first-load delay happens again if this composable
    // re-enters composition.
    var firstLoad by remember { mutableStateOf(true) }

    // Recomputed when pois or selectedMapLevel change, so markers only include POIs that
    // shouldShowOnMapLevel accepts for the current level.
    val poisFilteredByMapLevel by remember(pois, selectedMapLevel) {
        derivedStateOf { pois.filter { it.shouldShowOnMapLevel(selectedMapLevel) } }
    }

    // When the selected activity lists floor levels and the current level is not among them,
    // switch to the first active map level in the index that the activity lists. For example, with
    // levels "A" and "B" and "C" selected, the first active level whose id is A or B is chosen. If
    // none matches, or the index is null, null is passed.
    LaunchedEffect(key1 = selectedActivity) {
        if (selectedActivity == null) return@LaunchedEffect

        selectedActivity.mapFloorLevel.let {
            if (it.isNotEmpty() && it.contains(selectedMapLevel?.id ?: "").not()) {
                // Asegurarnos de que qualquier información de nivel necesaria está alli
                val newSelectedLevel = index?.activeMapLevels?.firstOrNull { level ->
                    it.contains(level.id)
                }
                setSelectedMapLevel(newSelectedLevel)
            }
        }
    }
        Box(modifier = Modifier.fillMaxSize()) {
            // A boolean resource chooses between tiles bundled as assets and downloaded tiles. The
            // provider is rebuilt whenever selectedMapLevel changes.
            val usesEmbeddedTiles = context.resources.getBoolean(R.bool.config_map_uses_embedded_tiles)
            val tileDownloader by remember(selectedMapLevel) {
                derivedStateOf<MapTileProvider> {
                    if (usesEmbeddedTiles) AssetTileSource(
                        selectedMapLevel
                    )
                    else MapTileDownloader(selectedMapLevel)
                }
            }
            // The content padding keeps the filter bar on top and the bottom margin resource clear
            // of the map's visible area, plus mapPadding on every side.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = mapView.value,
                uiSettings = uiSettings.value,
                onMapClick = { latLng -> onMapClick?.invoke(latLng) },
                contentPadding = PaddingValues(
                    start = mapPadding,
                    top = dimensionResource(R.dimen.explorePropertyFilterHeight) + mapPadding,
                    end = mapPadding,
                    bottom = dimensionResource(bottomMarginResourceId) + mapPadding
                )
            ) {

            TileOverlay(
                tileProvider = tileDownloader,
                visible = true
            )
            MapWayfindingRoutes(wayfindingInfo)
            // Algunos puntos devem de poder ser representados como "label"
            labels.forEach {
                // Each label gets the current zoom and level. Tapping one stores its geofence for
                // the zoom effect below.
                MapLabelMarker(
                    it,
                    cameraPositionState.position.zoom,
                    selectedMapLevel
                ) { geofence ->
                    zoomToGeofence.value =
                        geofence
                }
            }
            // POIs without a coordinate are skipped. Completed POIs are drawn at 0.7 alpha.
            // Missing marker info falls back to a centred anchor and zIndex 10.
            poisFilteredByMapLevel.forEach { poi ->
                poi.coordinate?.let { latLng ->
                    val markerInfo = poi.marker(
                            context,
                            cameraPositionState.position.zoom,
                            poi == selectedActivity
                        )
                    Marker(
                        state = MarkerState(latLng),
                        title = null,
                        alpha = if (completed?.contains(poi) == true) .7f else 1f,
                        anchor = markerInfo?.groundAnchor ?: Offset(0.5f, 0.5f),
                        icon = markerInfo?.icon,
                        zIndex = markerInfo?.zIndex ?: 10f,
                        onClick = {
                            AnalyticsTracker.trackEvent(AnalyticsEvent.MapMarker(poi))
                            when {
                                // The branches are checked in order. Returning true consumes the
                                // tap and stops the map's default marker handling; only the last
                                // branch returns false. With wayfinding active, taps do nothing.
                                // Below the dots zoom, the camera zooms to the POI. Otherwise the
                                // first tap selects the POI, and a tap on the POI that is already
                                // selected gets the default behaviour.
                                wayfindingInfo.activity != null -> {
                                    // Si el wayfinding está activo, no hacer nada
                                    true
                                }

                                cameraPositionState.position.zoom < Config.Map.zoomForDots() -> {
                                    // Apenas zoom al punto de la POI clicada
                                    zoomToDot.value = latLng
                                    true
                                }

                                selectedActivity != poi -> {
                                    // Actua como la selección de el marker
                                    setSelectedMarkerActivity(poi)
                                    true
                                }

                                else -> {
                                    // Obtén el tratamento por defecto de el click
                                    false
                                }
                            }
                        }
                    )
                }
            }
        }
            // Drawn inside the Box after the map, so it lies above it. Tapping a property zooms
            // the camera to that property's first geofence, if it has one.
            NoMansLandView(
                cameraPositionState = cameraPositionState,
                modifier = Modifier.padding(bottom = dimensionResource(bottomMarginResourceId)),
                onClick = { property ->
                    property.geofence.firstOrNull()?.let {
                        zoomToGeofence.value = it
                    }
                }
            )
    }

    // mapPadding in whole pixels, as newLatLngBounds needs. At density 2, 20dp becomes 40px.
    val padding = with(LocalDensity.current) { mapPadding.toPx() }.toInt()

    // Runs each time the POI list changes. It fits the camera to all POIs unless wayfinding is
    // active, the user is being followed, or the user has already interacted with the map. Only
    // the first run waits 400 ms before animating.
    LaunchedEffect(key1 = pois) {
        if (wayfindingInfo.activity != null ||
            followUser ||
            hasInteractedWithTheMap
        ) {
            return@LaunchedEffect
        }
        if (firstLoad) {
            // Solo en la primera carga se espera antes de animar.
            firstLoad = false
            delay(400)
        }
        if (pois.isNotEmpty()) {
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngBounds(pois.bounds, padding),
                300
            )
        }
    }

    // Fits the camera to the stored geofence's bounds. Resetting the value to null means a later
    // tap on the same geofence changes the key again and reruns this effect.
    LaunchedEffect(key1 = zoomToGeofence.value) {
        zoomToGeofence.value?.let {
            it.asBounds?.let { it1 ->
                cameraPositionState.animate(
                    CameraUpdateFactory.newLatLngBounds(it1, padding),
                    300
                )
                zoomToGeofence.value = null
            }
        }
    }

    // Poner el foco en un punto interesante...
    LaunchedEffect(key1 = zoomToDot.value) {
        // Zooms to the tapped POI at the dots zoom, then clears the value so the same POI can
        // trigger it again.
        zoomToDot.value?.let {
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngZoom(it, Config.Map.zoomForDots()),
                300
            )
            zoomToDot.value = null
        }
    }

    // Un punto de interés seleccionado debe ser visto en su totalidad
    LaunchedEffect(key1 = selectedActivity) {
        // Skipped when the wayfinding activity reports that it is within the same property for the
        // current location. Otherwise the camera centres on the selected POI and never zooms out.
        // If zoomForDots() were 16, zoom 14 would become 16 and zoom 18 would stay 18.
        if (wayfindingInfo.activity?.isWithinSamePropertyForWayfinding(index, position.location) == true) {
            // Si el wayfinding está activo, no hacer nada
            return@LaunchedEffect
        }
        selectedActivity?.coordinate?.let {
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngZoom(
                    it,
                    if (cameraPositionState.position.zoom < Config.Map.zoomForDots()) Config.Map.zoomForDots() else cameraPositionState.position.zoom
                ),
                300
            )
        }
    }

    // Mudanzas realizadas manualmente en el mapa
    LaunchedEffect(key1 = cameraPositionState.position) {
        // Only gesture-started moves are reported, so the animations started by the effects in
        // this function do not call onMapMove.
        if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
            onMapMove?.let {
                it(cameraPositionState.position)
            }
        }
    }

    // Reruns when the location or followUser changes. While following, the camera recentres on the
    // user and keeps the current zoom.
    LaunchedEffect(key1 = position.location, key2 = followUser) {
        if (followUser) {
            position.location?.let {
                val requestedZoom = cameraPositionState.position.zoom
                cameraPositionState.animate(
                    CameraUpdateFactory.newLatLngZoom( it.asLatLng, requestedZoom ),
                    300
                )
            }
        }
    }

    // Centrar el mapa en la ruta nueva
    LaunchedEffect(key1 = wayfindingInfo.selectedRoutingMethod, key2 = wayfindingInfo.routesLastUpdated) {
        // Outside an active wayfinding session, the camera fits to the points of every route, not
        // just the selected one. It uses three times the normal padding, for example 120px instead
        // of 40px.
        if (wayfindingInfo.isWayfindingInProgress) {
            // Si el wayfinding está activo, no hacer nada
            return@LaunchedEffect
        }
        val routePoints: MutableList<LatLng> = mutableListOf()
        wayfindingInfo.routes.forEach { (_, route) ->
            routePoints.addAll(route.points)
        }
        if (routePoints.isNotEmpty()) {
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngBounds( routePoints.toBounds, padding * 3 ),
                durationMs = Int.MAX_VALUE
            )
        }
    }
}

/**
 * Inset in dp, added around the map's content padding and converted to pixels for camera bounds
 * fitting.
 */
val mapPadding = 20.dp

/**
 * Only scroll and zoom gestures are enabled. The compass, toolbar, zoom controls, my-location
 * button, indoor picker, rotation and tilt are all turned off.
 */
val mapUiSettings = MapUiSettings (
    compassEnabled = false,
    indoorLevelPickerEnabled = false,
    mapToolbarEnabled = false,
    myLocationButtonEnabled = false,
    rotationGesturesEnabled = false,
    scrollGesturesEnabled = true,
    zoomControlsEnabled = false,
    zoomGesturesEnabled = true,
    tiltGesturesEnabled = false,
    scrollGesturesEnabledDuringRotateOrZoom = true
)
