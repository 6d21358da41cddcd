package com.zalderex.app.service

import com.zalderex.app.config.Config

class CommerceProductsUpdateTask : CommerceUpdateTask() {
    override val taskKey: String
        get() = "products"
    override val isEnabled: Boolean = Config.Commerce.ticketsEnabled.value

    override suspend fun update(manager: CommerceManager): Boolean {
        // Only success or failure is reported; fetched products land in the manager's tag cache.
        return when (manager.fetchProductsByIds(emptyList())) {
            is ApiResult.Success -> true
            is ApiResult.Failure -> false
        }
    }
}
