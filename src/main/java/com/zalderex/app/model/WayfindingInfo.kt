/*
 * Keeps route summaries for the current activity up to date as the user's location or the activity
 * changes. Two snapshot flows started in init feed both values into userOrActivityChanged. That
 * method either starts a background job that plans one route per configured routing method into
 * the shared routes map, or cancels the job and empties the map. selectedRoute then reads the
 * entry for the preferred method.
 */
package com.zalderex.app.model

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zalderex.app.config.Config
import com.zalderex.app.config.RoutingMethod
import com.zalderex.app.extensions.asLocation
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.PreferenceState
import com.zalderex.app.service.Preferences
import com.zalderex.app.service.RoutePlanner
import com.zalderex.app.service.RouteSummary
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Tracks user wayfinding state for a HFEActivity
 */
class WayfindingInfo(
    val info: Info,
    val prefs: Preferences,
    val position: PositionManager,
    val scope: CoroutineScope
) {

    var activity: HFEActivity? by mutableStateOf(null)
    var isWayfindingInProgress by mutableStateOf(false)
    /**
     * JvmName gives these setters JVM names that do not clash with the setActivity and
     * setWayfindingInProgress accessors the properties already generate.
     */
    @JvmName("assignActivity") fun setActivity(activity: HFEActivity?) { this.activity = activity }
    @JvmName("assignWayfindingInProgress") fun setWayfindingInProgress(inProgress: Boolean) { isWayfindingInProgress = inProgress }
    /**
     * Persisted through PreferenceState under the "preferredRoutingMethod" key, falling back to
     * the configured default.
     */
    var selectedRoutingMethod: RoutingMethod by PreferenceState(
        RoutingMethod::class.java,
        Config.Map.routingMethodDefault.value,
        "preferredRoutingMethod"
    )
    /**
     * A snapshot map, so Compose readers of routes or selectedRoute see each put, remove and
     * clear.
     */
    val routes: SnapshotStateMap<RoutingMethod, RouteSummary> = SnapshotStateMap()
    // Time of the last route recalculation
    var routesLastUpdated by mutableStateOf(Date().time)
    /**
     * Holds the latest planning job so the next change can cancel it before starting another.
     */
    private var routeJob: Job? = null

    init {
        // snapshotFlow emits the current value first, so routing is also attempted once at
        // construction.
        snapshotFlow { position.location }
            .onEach { location -> userOrActivityChanged(activity, location) }
            .launchIn(scope)
        snapshotFlow { activity }
            .onEach { activity -> userOrActivityChanged(activity, position.location) }
            .launchIn(scope)
    }

    /**
     * Recalculates the route for every routing method when the user is at the same property as the activity.
     */
    private fun userOrActivityChanged(activity: HFEActivity?, location: Location?) {
        if (activity == null) return
        // A missing coordinate or location returns early, leaving existing routes and any running
        // job untouched.
        val coordinate = activity.coordinate ?: return
        if (location == null) return
        if (activity.isWithinSamePropertyForWayfinding(info.index, location)) {
            routeJob?.cancel()
            routeJob = CoroutineScope(Dispatchers.Default).launch {
                for (method in Config.Map.routingMethods.value) {
                    val route = RoutePlanner(info.linkedMapTwo[method] ?: emptyList(), method)
                        .findRoute(location, coordinate.asLocation)
                    // Checked after each findRoute, so a cancelled job stops before writing a
                    // result for that method.
                    ensureActive()
                    if (route != null) {
                        routes[method] = route
                    } else {
                        // Drops any older route for a method that now has none.
                        routes.remove(method)
                    }
                }
                // Set only after every method has been processed.
                routesLastUpdated = Date().time
            }
        } else {
            routeJob?.cancel()
            routes.clear()
        }
    }

    val selectedRoute: RouteSummary?
        get() {
            // Null until a route exists for the preferred method.
            return routes[selectedRoutingMethod]
        }
}
