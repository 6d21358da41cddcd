/*
 * Base for commerce refresh tasks. updateIfNeeded skips disabled tasks and always runs update on
 * the first call. After that it runs update again only once more seconds than the task's interval
 * have passed since lastUpdated. lastUpdated is set only when update succeeds, so a failed update
 * retries on the next call.
 */
package com.zalderex.app.service

import com.zalderex.app.config.Config
import com.zalderex.app.extensions.getAbsoluteSecondsToNow
import java.time.ZoneId
import java.util.Date

abstract class CommerceUpdateTask {
    var lastUpdated: Date? = null
    abstract fun taskKey(): String

    abstract fun isEnabled(): Boolean

    abstract suspend fun update(manager: CommerceManager): Boolean

    open fun getRefreshIntervalMillis(): Long? {
        return null
    }

    suspend fun updateIfNeeded(manager: CommerceManager) {
        if (!isEnabled()) {
            return
        }

        val shouldUpdate = lastUpdated?.let {
            val timeSinceLastUpdated = getAbsoluteSecondsToNow(it.toInstant().atZone(ZoneId.systemDefault()))
            // An override in milliseconds is cut to whole seconds, so 30000 becomes 30. Without
            // one, the per-taskKey config value is used, then the default, and either is compared
            // directly against elapsed seconds.
            val refreshInterval = getRefreshIntervalMillis()?.div(1000)
                    ?: Config.Commerce.commerceCustomUpdateIntervals[taskKey()] ?: Config.Commerce.commerceDefaultUpdateInterval
            val nextHorizontalUpdate = refreshInterval

            return@let timeSinceLastUpdated > nextHorizontalUpdate
        } ?: true

        if (shouldUpdate) {
            val success = update(manager)
            if (success) {
                lastUpdated = Date()
            }
        }
    }
}
