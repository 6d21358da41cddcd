/*
 * Fetches each kind of park data over HTTP, keeps the raw response body in a Reservoir disk cache
 * with an expiry time, and writes the decoded result into the shared Info state. Each subclass
 * supplies its key, its request, the test for missing data and the way a decoded response is
 * applied. sync drives the online path: it waits for readiness, skips disabled or recently
 * refreshed data, fetches on the IO dispatcher, then caches and applies the result on the main
 * dispatcher. getFromCacheIfNeeded is the offline path and decodes a cached body the same way, but
 * only while that body's stored expiry is still ahead.
 */
package com.zalderex.app.service

import android.content.Intent
import android.location.Location
import androidx.camera.core.WaitTimesByActivity
import androidx.compose.foundation.layout.DebugLog
import com.anupcowkur.reservoir.Reservoir
import com.dollywood.parkguide.R
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalderex.app.application.HFEApp
import com.zalderex.app.config.Config
import com.zalderex.app.config.RoutingMethod
import com.zalderex.app.extensions.asDBFormat
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.tryOrNull
import com.zalderex.app.model.Index
import com.zalderex.app.model.MediaItemResponse
import com.zalderex.app.model.OfflineMenuItemResponse
import com.zalderex.app.model.RouteEncodedNode
import com.zalderex.app.model.ScavengerHuntResponse
import com.zalderex.app.model.ShowDay
import com.zalderex.app.model.WaitTime
import java.io.IOException
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import ru.gildor.coroutines.okhttp.await

/**
 * key names the cache entries "<key>_date" and "<key>_obj" and the preference "<key>LastUpdate";
 * dataClass is the Jackson target for every subclass except RoutesDataSync, which decodes through
 * parseResponse.
 */
sealed class DataSync<T : Any>(val key: String, val dataClass: Class<T>) {
    class WaitTimesDataSync : DataSync<Array<WaitTime>>(
        key = "waitTimes",
        dataClass = Array<WaitTime>::class.java
    ) {
        /**
         * True only while no list is stored, so once wait times exist, later refreshes depend on
         * the update-interval check in sync.
         */
        override fun needsFetch(info: Info) = info.pendingResult.value == null

        override fun applyResponse(obj: Array<WaitTime>, info: Info) {
            info.pendingResult.value = obj.toList()
            // rebuild is called only after the new list has been stored in pendingResult.
            WaitTimesByActivity.rebuild(info)
            // Expired alerts are removed before the filter below runs over the remaining alerts.
            WaitTimeAlertManager.removeExpiredAlerts()

            // Notify about the wait time alerts that are now due
            val sessionInfo = ServiceLocator.sessionService.info
            val position = ServiceLocator.sessionService.position
            val alertsToShow = WaitTimeAlertManager.alerts.filter { it.shouldShowAlert(sessionInfo, position) }
            if (alertsToShow.isNotEmpty()) {
                val title = WaitTimeAlertManager.context.getString(R.string.alerts_alert_title)
                // All due alerts share one broadcast, one message per line; two due alerts give a
                // two-line message.
                val message = alertsToShow.joinToString("\n") { it.message }
                val intent = Intent("com.dollywood.parkguide.service.NotificationFallback.NOTIFICATION_OR_INAPP_ALERT")
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                // setPackage limits delivery to receivers in this app, and a null permission means
                // receivers need no permission.
                intent.setPackage(WaitTimeAlertManager.context.packageName)
                WaitTimeAlertManager.context.sendOrderedBroadcast(intent, null)
            }
            for (alert in alertsToShow) {
                // Analytics fire only when the alert resolves to an activity in the current index,
                // but the alert is removed either way.
                val activity = alert.activity(sessionInfo.index)
                if (activity != null) {
                    AnalyticsTracker.trackEvent(
                        AnalyticsEvent.ShowedWaitTimeAlert(activity, activity.getWaitTime(sessionInfo, position))
                    )
                }
                WaitTimeAlertManager.removeAlert(alert.id)
            }
        }

        override fun buildRequest(index: Index?): Request = Request.Builder().apply {
            url(Config.API.waitTimesApi)
        }.build()
    }

    class ShowsDataSync : DataSync<Array<ShowDay>>(
        key = "shows",
        dataClass = Array<ShowDay>::class.java
    ) {
        /**
         * Waits for the index because buildRequest reads its property ids.
         */
        override fun isReady(info: Info) = info?.index != null

        /**
         * The check reads linkedMapOne, not a field that applyResponse writes directly, and stays
         * true while that map is empty.
         */
        override fun needsFetch(info: Info) = info.linkedMapOne.isEmpty()

        override fun applyResponse(obj: Array<ShowDay>, info: Info) {
            info.cacheShowDays(obj.toList())
        }

        override fun buildRequest(index: Index?): Request {
            val url = ContentAPIEndpoints.Shows.url
            val httpBuilder = url.toHttpUrl().newBuilder()
            // Adds one parkids parameter per property. Properties "a" and "b" give
            // parkids=a&parkids=b&days=7&date=…; a null index adds none.
            for (property_id in index?.properties?.map { it.id }.orEmpty()) {
                httpBuilder.addQueryParameter("parkids", property_id)
            }
            httpBuilder.addQueryParameter("days", "7")
            httpBuilder.addQueryParameter("date", nowInPark().asDBFormat)

            return Request.Builder().apply {
                url(httpBuilder.build())
            }.build()
        }
    }

    /**
     * There is one instance per routing method, and rawValue in the key keeps each method's cache
     * and last-update entries separate.
     */
    class RoutesDataSync(
        val type: RoutingMethod
    ) : DataSync<Any>(
        key = "routes-${type.rawValue}",
        dataClass = Any::class.java
    ) {
        override fun needsFetch(info: Info): Boolean {
            // Fetches when this method has no list or an empty one.
            val routes =
                info.linkedMapTwo[type] as List<*>?
            return routes.isNullOrEmpty()
        }

        override fun parseResponse(body: String): Any {
            // The response is a map from node id to encoded node. Its generic type cannot be
            // expressed through dataClass, which is why sync and getFromCacheIfNeeded call
            // parseResponse for this class.
            return hfeApiMapper.readValue(body, object : TypeReference<Map<String, RouteEncodedNode>>() {})
        }

        override fun applyResponse(obj: Any, info: Info) {
            // 1. Grab the dictionary you want to fill
            val target = info.linkedMapTwo

            // 2. Cast your generic object into the specific map type
            @Suppress("UNCHECKED_CAST")
            val node = obj as? Map<String, RouteEncodedNode>

            // 3. Create arrays/maps to hold the results
            val waypointFlat = mutableListOf<LocationSample>()
            // Indexes samples by node id so the second pass can resolve connections by id.
            val waypointMap = mutableMapOf<String, LocationSample>()

            // 4. Parse all the points first
            node?.forEach { (key, value) ->
                // Take location string and make it into a location
                val coords = value.p.split(",")
                // p holds "latitude,longitude", so "35.1,-83.5" sets latitude 35.1 and longitude
                // -83.5. A malformed value throws out of applyResponse.
                val location = Location("")
                location.latitude = coords[0].toDouble()
                location.longitude = coords[1].toDouble()

                // Append to arrays
                val point = LocationSample(location)
                waypointFlat.add(point)
                waypointMap[key] = point
            }

            // 5. Parse all the connections
            node?.forEach { (key, value) ->
                // Take connections string and make them into something I can read
                value.c.map { it.split(",") }.forEach conections@{ (destNodeId, cost) ->
                    // Get actual start/end nodes
                    val startNode = waypointMap[key]
                    // Each connection is "destinationId,cost". Because all nodes were created in
                    // the first pass, a node listed later can still be a destination; unknown ids
                    // are skipped.
                    val endNode = waypointMap[destNodeId]
                    val cost = cost.toFloat()
                    if (endNode == null) return@conections

                    // Link startNode to endNode with the given cost
                    val routeWay = SizedItem(endNode, cost)
                    // Each edge is added to the start node's items together with its cost.
                    startNode?.items?.add(routeWay)
                }
            }

            // 6. Assign parsed points to this routing method
            target[type] = waypointFlat
        }

        override fun buildRequest(index: Index?): Request = Request.Builder().apply {
            // routingFile is a format template filled with the method's rawValue.
            val routingURL = Config.Map.routingFile.format(type.rawValue)
            url(routingURL)
        }.build()
    }

    class IndexDataSync : DataSync<Index>(
        key = "index",
        dataClass = Index::class.java
    ) {
        override fun needsFetch(info: Info) = info?.index == null

        override fun applyResponse(obj: Index, info: Info) {
            // postDecode runs before the index is published to indexState, and rebuild runs after
            // it.
            obj.postDecode()
            info.indexState.value = obj
            WaitTimesByActivity.rebuild(info)
        }

        override fun buildRequest(index: Index?): Request = Request.Builder().apply {
            url(ContentAPIEndpoints.Index.url)
        }.build()
    }

    class MediaDataSync : DataSync<MediaItemResponse>(
        key = "media",
        dataClass = MediaItemResponse::class.java
    ) {
        override fun needsFetch(info: Info) = info?.mediaItems == null

        override fun isReady(info: Info) = info?.index != null

        override fun applyResponse(obj: MediaItemResponse, info: Info) {
            info.mediaItemsState.value = obj.getMobileMediaGlobalItems()
        }

        override fun buildRequest(index: Index?): Request = Request.Builder().apply {
            url(ContentAPIEndpoints.Media.url)
        }.build()
    }

    class ScavengerHuntsDataSync : DataSync<ScavengerHuntResponse>(
        key = "scavengerHunts",
        dataClass = ScavengerHuntResponse::class.java
    ) {
        /**
         * Enabled only when the index lists at least one scavenger hunt; a null index disables the
         * sync.
         */
        override fun isSyncEnabled(info: Info): Boolean =
            info.index?.scavengerHunts?.isEmpty() == false

        override fun needsFetch(info: Info) = info.scavengerHunts.value == null

        override fun isReady(info: Info) = info?.index != null

        override fun applyResponse(obj: ScavengerHuntResponse, info: Info) {
            info.scavengerHunts.value = obj.getScavengerGlobalItems()
        }

        override fun buildRequest(index: Index?): Request = Request.Builder().apply {
            url(ContentAPIEndpoints.ScavengerHunts.url)
        }.build()
    }

    class MenuItemsDataSync : DataSync<OfflineMenuItemResponse>(
        key = "menuItems",
        dataClass = OfflineMenuItemResponse::class.java
    ) {
        /**
         * Enabled only when at least one activity in the index has a menu.
         */
        override fun isSyncEnabled(info: Info): Boolean =
            info.index?.activities?.any { it.menus.isNotEmpty() } == true

        override fun needsFetch(info: Info) = info?.offlineMenuItems == null

        override fun isReady(info: Info) = info?.index != null

        override fun applyResponse(obj: OfflineMenuItemResponse, info: Info) {
            info.offlineMenuItemsState.value = obj.getMenuGlobalItems()
        }

        override fun buildRequest(index: Index?): Request = Request.Builder().apply {
            url(ContentAPIEndpoints.MenuItems.url)
        }.build()
    }

    open fun isSyncEnabled(info: Info) = true
    open fun isReady(info: Info) = true
    /**
     * Only RoutesDataSync overrides this, and the base code calls it only for that subclass.
     */
    open fun parseResponse(body: String): T = error("Must be implemented by subclass")

    /**
     * Returns true when data is already present or a cached body was applied, and false when
     * nothing usable is cached.
     */
    fun getFromCacheIfNeeded(info: Info): Boolean {
        if (!needsFetch(info)) {
            return true
        }
        val cachedData = try {
            val dateKey = "${key}_date"
            val objKey = "${key}_obj"

            val hasValidCache = Reservoir.contains(dateKey) && Reservoir.contains(objKey)

            if (hasValidCache) {
                val time = Reservoir.getSync(dateKey, Long::class.java)
                val raw = Reservoir.getSync(objKey, String::class.java)
                // The date entry holds an absolute expiry in epoch milliseconds. A body saved at
                // time t with a TTL of 3600 s is used only until t + 3,600,000.
                if (time > Date().time) raw else null
            } else {
                null
            }
        } catch (e: IOException) {
            // A Reservoir IOException counts as having no cache.
            e.printStackTrace()
            null
        }

        // Decoding errors become null through tryOrNull, so a corrupt cached body returns false
        // instead of throwing.
        @Suppress("UNCHECKED_CAST")
        val decoded = cachedData?.let { raw ->
            tryOrNull { (if (this is RoutesDataSync) parseResponse(raw) else hfeApiMapper.readValue(raw, dataClass)) as T }
        }

        return if (decoded != null) {
            applyResponse(decoded, info)
            true
        } else {
            false
        }
    }

    /**
     * Read once at construction, so the session service must exist before any DataSync is created.
     */
    val preferences: Preferences = ServiceLocator.sessionService.preferences

    val lastUpdate: ZonedDateTime?
        get() {
            val preferenceKey = "${key}LastUpdate"
            // For key "shows" this reads "showsLastUpdate", written by sync after a successful
            // parse.
            return preferences.getDate(preferenceKey)
        }

    suspend fun sync(info: Info, force: Boolean): Boolean {
        // Wait until the sync is ready (max wait is 10 seconds)
        for (i in 0 until 20) {
            // At most 20 checks 500 ms apart, which is about 10 seconds.
            if (isReady(info)) break
            delay(500)
        }

        // No index, abort
        if (!isReady(info)) {
            // Only the index sync falls back to the cache. The others report success without
            // fetching.
            return if (this is IndexDataSync) getFromCacheIfNeeded(info) else true
        }

        // Sync is not enabled
        if (!isSyncEnabled(info)) {
            return true
        }

        // Still cached, abort
        if (!needsFetch(info) && !force) {
            val lastUpdate = this.lastUpdate
            // With data present and no force, a fetch is skipped until last update plus the
            // interval; 10:00 plus 300 s skips until 10:05. A missing last update always fetches.
            val updateDate: ZonedDateTime? = if (lastUpdate == null) {
                null
            } else {
                lastUpdate.plusSeconds(Config.Sync.getUpdateInterval(this))
            }
            if (updateDate != null && updateDate >= ZonedDateTime.now()) {
                return true
            }
        }

        // Performing the actual network request
        val response = try {
            withContext(Dispatchers.IO) {
                // The request is built from the current index, and await suspends on the OkHttp
                // call on the IO dispatcher.
                HttpClientConfig.standardClient.newCall(buildRequest(info.index)).await()
            }
        } catch (e: Exception) {
            DebugLog.error("Request failed: $e", e)
            return if (this is IndexDataSync) getFromCacheIfNeeded(info) else true
        }

        val body = response.body

        // HTTP failure
        if (!response.isSuccessful) {
            DebugLog.log("DataSync", "Unable to fetch...", key, response.code, body)
            // The body is never read here, so the response is closed to release its connection.
            response.close()
            return if (this is IndexDataSync) getFromCacheIfNeeded(info) else true
        }

        // Casting to standard objects
        try {
            // The body can be read only once; the same string is decoded and then cached.
            val data = body!!.string()
            @Suppress("UNCHECKED_CAST")
            val parsed = (if (this is RoutesDataSync) parseResponse(data) else hfeApiMapper.readValue(data, dataClass)) as T
            // Cache writes, the timestamp and applyResponse run on the main dispatcher. An
            // exception from applyResponse is caught by the outer catch.
            withContext(Dispatchers.Main) {
                // Save data to the cache
                val ttl = Config.Sync.getMaxAge(this@DataSync)
                val dateKey = "${key}_date"
                val objKey = "${key}_obj"

                try {
                    // The TTL is in seconds, so it is multiplied by 1000 to match Date().time.
                    val expiryTime = Date().time + ttl * 1000

                    // Save data & expiration
                    Reservoir.put(objKey, data)
                    // getFromCacheIfNeeded needs both entries, so a failure between the two puts
                    // leaves the cache unused.
                    Reservoir.put(dateKey, expiryTime)

                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // The last-update time is recorded even if the cache write failed.
                preferences.setString(
                    "${key}LastUpdate",
                    ZonedDateTime.now().toString()
                )

                // Add to application
                applyResponse(parsed, info)
            }
            return true
        } catch (e: Exception) {
            // A parse or apply failure is reported and then falls through to the same fallback as
            // a network failure.
            FirebaseCrashlytics.getInstance().recordException(e)
            DebugLog.error("Unable to cast into appropriate object... $key", e)
        }

        return if (this is IndexDataSync) getFromCacheIfNeeded(info) else true
    }

    /**
     * Decides whether data is missing. A true result makes sync fetch regardless of the update
     * interval and lets getFromCacheIfNeeded load from the cache.
     */
    abstract fun needsFetch(info: Info): Boolean
    abstract fun applyResponse(obj: T, info: Info)
    abstract fun buildRequest(index: Index?): Request
}
