/*
 * Links location samples into a parent chain and keeps a running, scaled path cost, so nodes can
 * be ordered by cost.
 */
package com.zalderex.app.service

import java.util.ArrayList

internal class PathNode(val node: LocationSample, sizedItem: SizedItem?, val parent: PathNode?) : Comparable<Any> {
    val cost: Float
    /**
     * Cost is the parent's cost plus a scaled distance. With parent cost 5, distance 10 and scale
     * 0.5, the cost is 10. Root nodes cost 0.
     */
    init {
        if (parent != null && sizedItem != null) {
            cost = parent.cost + parent.node.location.distanceTo(sizedItem.item.location) * sizedItem.scale
        } else cost = 0f
    }

    override fun compareTo(other: Any): Int {
        return if (other is PathNode) cost.compareTo(other.cost) else 1
    }

    /**
     * The path starts at this node and ends at the root.
     */
    fun nodePath(): ArrayList<LocationSample> {
        var path = ArrayList<LocationSample>()
        path.add(node)
        var run: PathNode? = this
        while (true) {
            run = run?.parent
            if (run == null)
                break
            path.add(run.node)
        }
        return path
    }
}
