/*
 * Turns the callback-based contact details endpoint into a suspend call and stores any returned
 * account on the UserManager.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.Account
import com.zalderex.app.service.ApiResult.ApiFailure
import com.zalderex.app.service.ApiResult.ApiSuccess
import com.zalderex.app.utils.Errors.API.UnexpectedResponse

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun UserManager.updateAccount(): ApiResult<Account, APIError> {
    val apiResult = suspendCancellableCoroutine<ApiResult<Account?, APIError>> { cont ->
        ContactDetailsEndpoint().call {
            cont.resume(it)
        }
    }

    // A successful but null body becomes an UnexpectedResponse failure. On any failure the stored
    // account is left unchanged.
    return when (apiResult) {
        is ApiFailure -> ApiFailure(apiResult.failure)
        is ApiSuccess -> apiResult.value?.let {
            account = it
            ApiSuccess(it)
        } ?: ApiFailure(APIErrorSystem(UnexpectedResponse))
    }
}
