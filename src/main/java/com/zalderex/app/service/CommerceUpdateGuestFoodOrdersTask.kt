/*
 * Refreshes every guest food order that has not reached a final status. While any order is active
 * it asks the base class to poll at its own interval; otherwise it returns null so the configured
 * interval applies.
 */
package com.zalderex.app.service

import com.zalderex.app.config.Config

class CommerceUpdateGuestFoodOrdersTask() : CommerceUpdateTask() {
    private val enabled = Config.Commerce.isFoodEnabled

    override fun getRefreshIntervalMillis(): Long? {
        val hasActiveOrders = UserManager.guestFoodOrders.any { it.isActive }
        return if (hasActiveOrders) {
            // The setting is in seconds and is scaled to milliseconds, so 30 becomes 30000.
            val refreshInterval = Config.Commerce.ticketReloadIntervalSeconds * 1000
            return refreshInterval
        } else null
    }

    override fun taskKey(): String {
        return "guestFoodOrders"
    }

    override fun isEnabled(): Boolean = enabled

    override suspend fun update(manager: CommerceManager): Boolean {
        val ordersToRefresh = UserManager.guestFoodOrders.filter { !it.isFinalStatus }
        ordersToRefresh.forEach { it ->
            UserManager.updateGuestFoodOrder(it)
        }

        // Returns true unconditionally, so the base class stamps lastUpdated after each run that
        // completes.
        return true
    }
}
