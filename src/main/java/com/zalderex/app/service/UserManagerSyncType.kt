/*
 * Limits how often each sync type refreshes in the background. lastSync records when each type
 * last synced, and syncIfNeeded calls sync only once the elapsed seconds exceed a configured
 * integer resource.
 */
package com.zalderex.app.service

import com.dollywood.parkguide.R
import com.zalderex.app.extensions.getAbsoluteSecondsToNow
import com.zalderex.app.extensions.getIntResource

import java.time.ZonedDateTime

enum class UserManagerSyncType {

    Account;

    companion object {
        /**
         * Every type is seeded with the current time, so the first check after startup waits a
         * full interval.
         */
        val lastSync by lazy { values().associateWith { ZonedDateTime.now() }.toMutableMap() }
    }

    private val secondsSinceLastSync: Long get() {
        // A missing entry yields Long.MAX_VALUE, which forces a sync.
        return lastSync[this]?.getAbsoluteSecondsToNow() ?: Long.MAX_VALUE
    }

    private val shouldSync: Boolean get() {
        val secondsSinceLastSync = this.secondsSinceLastSync
        return when (this) {
            Account -> secondsSinceLastSync > R.integer.config_commerce_user_content_default_refresh.getIntResource()
        }
    }

    fun sync(userManager: UserManager) {
        when (this) {
            Account -> userManager.refreshTicketsInBackground()
        }
    }

    fun syncIfNeeded(userManager: UserManager) {
        when {
            shouldSync -> {
                sync(userManager)
                // The timestamp is set after sync returns.
                lastSync[this] = ZonedDateTime.now()
            }
            else -> {}
        }
    }
}
