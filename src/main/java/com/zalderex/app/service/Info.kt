/*
 * Holds the app's downloaded content as Compose state and keeps it fresh. sync runs a fixed set of
 * DataSync tasks, plus an optional wait-times task and one route task per configured routing
 * method, passing this object so each task can fill its own fields. It then records first-time
 * success or failure on the main thread and uses a Timer to schedule the next refresh. launchSync
 * starts that work in the background, and syncAll adds user and commerce syncs.
 */
package com.zalderex.app.service

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zalderex.app.config.Config
import com.zalderex.app.config.RoutingMethod
import com.zalderex.app.model.Index
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.OfflineMenuItem
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ShowDay
import com.zalderex.app.model.WaitTime
import com.zalderex.app.themes.ScavengerHuntTheme
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Info {
    @JvmField val indexState = mutableStateOf<Index?>(null)
    @JvmField val mediaItemsState = mutableStateOf<List<com.zalderex.app.model.MediaItem>?>(null)
    @JvmField val linkedMapOne = LinkedHashMap<String, ShowDay>()
    @JvmField val linkedMapTwo = LinkedHashMap<RoutingMethod, List<LocationSample>>()
    @JvmField val succeeded = mutableStateOf(false)
    @JvmField val failed = mutableStateOf(false)
    @JvmField val pendingResult = mutableStateOf<List<WaitTime>?>(null)
    @JvmField val snapshotItems = SnapshotStateMap<String, WaitTime>()
    @JvmField val scavengerHunts = mutableStateOf<List<ScavengerHunt>?>(null)
    @JvmField val offlineMenuItemsState = mutableStateOf<List<OfflineMenuItem>?>(null)
    private val exceptionHandler = ExceptionHandler()
    var timer: java.util.Timer? = null

    @get:JvmName("index") val index: Index? get() = indexState.value
    fun getIndex(): Index? = indexState.value
    /**
     * Yields an empty list until hunts are loaded; while the index is null the contains check is
     * null rather than true, so every hunt is dropped.
     */
    val availableScavengerHunts: List<ScavengerHunt> get() {
        // Only hunts listed in the index that map to a known theme
        return scavengerHunts.value?.filter { hunt ->
            getIndex()?.scavengerHunts?.contains(hunt.id) == true &&
                    ScavengerHuntTheme.values().any { it.rawValue == hunt.code }
        } ?: emptyList()
    }
    val mediaItems: List<com.zalderex.app.model.MediaItem>? get() = mediaItemsState.value
    val offlineMenuItems: List<OfflineMenuItem>? get() = offlineMenuItemsState.value
    fun isSucceeded(): Boolean = succeeded.value

    fun syncAll() {
        launchSync()
        UserManagerSyncType.values().forEach { it.syncIfNeeded(UserManager) }
        CommerceManager.sync()
    }

    suspend fun sync(forceSync: Boolean, callback: ((Boolean) -> Unit)?) {
        // The flag is cleared before any task runs so a failure from an earlier attempt is not
        // shown during this one.
        withContext(Dispatchers.Main) {
            failed.value = false
        }

        val tasks = mutableListOf<DataSync<*>>(
            DataSync.IndexDataSync(),
            DataSync.ShowsDataSync(),
            DataSync.MediaDataSync(),
            DataSync.ScavengerHuntsDataSync(),
            DataSync.MenuItemsDataSync()
        )
        if (Config.Others.isWaitTimesEnabled) {
            tasks.add(DataSync.WaitTimesDataSync())
        }
        tasks.addAll(Config.Map.routingMethods.value.map { DataSync.RoutesDataSync(it) })

        // map calls each task's sync in list order within this one coroutine, and it does not stop
        // at a false result, so every task still runs.
        val result = CoroutineScope(Dispatchers.Default).async {
            tasks.map { it.sync(this@Info, forceSync) }
        }.await()
        // For example, six true results and one false make success false.
        val success = result.all { it }

        withContext(Dispatchers.Main) {
            // Once succeeded is true, later results change neither flag, so a failed retry after a
            // success leaves failed false.
            if (!isSucceeded()) {
                if (success) succeeded.value = true
                else failed.value = true
            }
        }
        callback?.invoke(success)

        // Cancelling first leaves at most one pending refresh; the delay is read as milliseconds
        // by Timer.schedule.
        timer?.cancel()
        timer = java.util.Timer().apply {
            schedule(RefreshTimerTask(this@Info), Config.Sync.checkInterval.value.toLong())
        }
    }

    fun launchSync() {
        // Exceptions thrown by sync reach exceptionHandler, which only prints their stack trace.
        CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
            sync(false, null)
        }
    }

    private class ExceptionHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler.Key
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
