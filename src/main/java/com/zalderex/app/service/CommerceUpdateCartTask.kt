/*
 * Refreshes the cart for the food and the tickets session, each only when its config flag is on,
 * as a periodic task whose timing comes from the shared base class.
 */
package com.zalderex.app.service

import com.zalderex.app.config.Config

internal class CommerceUpdateCartTask : CommerceUpdateTask() {
    private val enabled = Config.Commerce.isFoodEnabled || Config.Commerce.ticketsEnabled

    override fun taskKey(): String {
        return "cart"
    }

    override fun isEnabled(): Boolean = enabled

    override suspend fun update(manager: CommerceManager): Boolean {
        val foodIfNeeded = if (Config.Commerce.isFoodEnabled) manager.updateCart(APISessionType.Food) else true
        val ticketsIfNeeded = if (Config.Commerce.ticketsEnabled) manager.updateCart(APISessionType.Tickets) else true

        // A session that is turned off counts as success, so only a failed update of a session
        // that is on keeps lastUpdated from being stamped.
        return foodIfNeeded && ticketsIfNeeded
    }
}
