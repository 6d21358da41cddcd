package androidx.camera.core

import com.zalderex.app.service.Info

/** Keeps Info's wait times by activity in step with the index and the wait-time feed. */
object WaitTimesByActivity {
    /**
     * Rebuilds the wait times keyed by activity id: each activity takes the feed entry whose id is
     * its rideWaitTimeRideId. Runs after either the index or the wait times change.
     */
    @JvmStatic
    fun rebuild(info: Info) {
        val waitTimes = info.pendingResult.value.orEmpty().associateBy { it.id }
        val byActivity = info.index?.activities.orEmpty().mapNotNull { activity ->
            waitTimes[activity.rideWaitTimeRideId]?.let { activity.id to it }
        }.toMap()
        info.snapshotItems.keys.retainAll(byActivity.keys)
        info.snapshotItems.putAll(byActivity)
    }
}
