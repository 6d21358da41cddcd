/*
 * Refreshes the product cache when tickets are enabled by fetching with no ids, which sends an
 * empty tags value, and reduces the result to true or false.
 */
package com.zalderex.app.service

import com.zalderex.app.config.Config

class CommerceProductsUpdateTask : CommerceUpdateTask() {
    override fun taskKey(): String = "products"
    override fun isEnabled(): Boolean = Config.Commerce.ticketsEnabled

    override suspend fun update(manager: CommerceManager): Boolean {
        return when (manager.fetchProductsByIds(emptyList())) {
            is ApiResult.ApiSuccess -> true
            is ApiResult.ApiFailure -> false
        }
    }
}
