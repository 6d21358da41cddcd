/*
 * Refreshes the signed-in account's food orders when food is enabled, and turns any exception
 * thrown by the refresh into false.
 */
package com.zalderex.app.service

import com.zalderex.app.config.Config

class CommerceUpdateAccountFoodOrdersTask : CommerceUpdateTask() {
    /**
     * Polls only while some order is active, at the ticket reload interval converted to
     * milliseconds (30 seconds gives 30000); otherwise this returns null.
     */
    override fun getRefreshIntervalMillis(): Long? =
        UserManager.accountFoodOrders.takeIf { it.any { o -> o.isActive } }?.run { Config.Commerce.ticketReloadIntervalSeconds * 1000L }

    override fun taskKey(): String = "accountFoodOrders"
    override fun isEnabled(): Boolean = Config.Commerce.isFoodEnabled

    override suspend fun update(manager: CommerceManager): Boolean {
        return runCatching { UserManager.updateAccountFoodOrders() }
            .fold(onSuccess = { true }, onFailure = { false })
    }
}
