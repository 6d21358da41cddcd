/*
 * Finds a path between two points over a graph of location samples and returns its map points and
 * length. Each end snaps to the nearest sample by straight-line distance. A priority-queue search
 * then follows each sample's items edges, using the ready flag on samples to mark the ones already
 * expanded. That flag is shared state, so searches on one sample list must not overlap.
 */
package com.zalderex.app.service

import android.location.Location
import androidx.compose.foundation.layout.DebugLog
import com.google.android.gms.maps.model.LatLng
import com.zalderex.app.config.RoutingMethod
import java.util.PriorityQueue

class RoutePlanner(private val routes: List<LocationSample>, private val routingMethod: RoutingMethod) {

    object ClosestRouteFinder {
        /**
         * Returns the non-null sample nearest to location, keeping the first one on ties, or null
         * for an empty or all-null list; location must be non-null.
         */
        fun findClosestRoute(routes: List<LocationSample?>, location: Location?): LocationSample? {
            var bestScore = Float.MAX_VALUE
            var bestTarget: LocationSample? = null
            for (target in routes) {
                if (target == null) {
                    continue
                }
                val tempScore = target.location.distanceTo(location!!)
                if (tempScore < bestScore) {
                    bestScore = tempScore
                    bestTarget = target
                }
            }
            return bestTarget
        }
    }

    fun findRoute(start: Location?, end: Location?): RouteSummary? {
        val findClosestRoute = ClosestRouteFinder
        val startNode = start?.let { findClosestRoute.findClosestRoute(routes, it) }
        val endNode = end?.let { findClosestRoute.findClosestRoute(routes, it) }
        if (startNode == null || endNode == null) {
            DebugLog.log("Failed to find closest point for directions", start, end)
            return null
        }
        for (r in routes) {
            // Clears flags left by any earlier search; otherwise samples reached last time would
            // be skipped.
            r!!.ready = false
        }
        val priorityQueue = PriorityQueue<PathNode?>()
        priorityQueue.add(PathNode(startNode, null, null))
        var n: PathNode? = null
        // Polling order comes from PathNode's comparison; repeats of an already expanded sample
        // are skipped.
        while (!priorityQueue.isEmpty()) {
            val u = priorityQueue.poll() ?: continue
            if (u!!.node.ready) {
                continue
            }
            if (u.node == endNode) {
                n = u
                break
            }
            u.node.ready = true
            for (edge in u.node.items) {
                priorityQueue.add(PathNode(edge!!.item, edge, u))
            }
        }

        n ?: return null.also { DebugLog.log("Failed to find shortest path", start, end) }
        val nodePath = n.nodePath()
        val translatedPath: MutableList<LatLng> = ArrayList(nodePath.size)
        for (hfePathNode in nodePath) {
            val loc = hfePathNode!!.location
            translatedPath.add(LatLng(loc.latitude, loc.longitude))
        }
        var previousNode: LocationSample? = null
        var distance = 0.0
        // Sums straight-line legs between consecutive path samples, so legs of 100 m and 50 m give
        // 150.0.
        for (item in n.nodePath()) {
            if (previousNode != null) {
                distance += previousNode.location.distanceTo(item!!.location).toDouble()
            }
            previousNode = item
        }
        return RouteSummary(translatedPath, distance, routingMethod)
    }

}
