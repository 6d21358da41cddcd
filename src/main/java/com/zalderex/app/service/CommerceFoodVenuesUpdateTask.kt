/*
 * Reloads the manager's venue list from the venue endpoint when food is enabled, returning true on
 * success; a successful response without a body empties the list.
 */
package com.zalderex.app.service

import com.zalderex.app.config.Config

class CommerceFoodVenuesUpdateTask : CommerceUpdateTask() {

    override fun taskKey(): String = "foodVenues"
    override fun isEnabled(): Boolean = Config.Commerce.isFoodEnabled

    override suspend fun update(manager: CommerceManager): Boolean {
        return when (val res = APIClient.Venue.Get().callAsync()) {
            is ApiResult.ApiSuccess -> {
                manager.venues = res.value ?: emptyList()
                true
            }
            is ApiResult.ApiFailure -> {
                false
            }
        }
    }
}
