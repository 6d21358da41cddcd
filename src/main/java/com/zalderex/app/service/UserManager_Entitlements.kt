/*
 * Fetches entitlement products for an eligible user and sets isFoodLoadingState around the
 * request. A successful result is stored on the UserManager.
 */
package com.zalderex.app.service

import androidx.compose.foundation.layout.DebugLog

import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.service.ApiResult.ApiFailure
import com.zalderex.app.service.ApiResult.ApiSuccess

suspend fun UserManager.updateEntitlements(): List<EntitlementProduct> {
    // Returns early without touching the loading flag or the stored entitlements.
    if (!isEligible) {
        return listOf()
    }

    isFoodLoadingState.value = true

    val endpoint3 = ProductEntitlementEndpoint()
    val res = endpoint3.callAsync().also {
        isFoodLoadingState.value = false
    }
    return when (res) {
        is ApiFailure -> emptyList<EntitlementProduct>().also {
            DebugLog.log(res.failure)
        }
        is ApiSuccess -> res.value?.apply {
            this@updateEntitlements.entitlements = this
        } ?: listOf()
    }
}
