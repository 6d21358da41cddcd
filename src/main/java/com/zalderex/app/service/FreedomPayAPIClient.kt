/*
 * Turns a payment card into a token with the FreedomPay service in two steps: addCard first opens
 * a payment session through the app's API, then getToken posts the card to the tokens endpoint,
 * authorised by that session id.
 */
package com.zalderex.app.service

import com.zalderex.app.config.Config
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.extensions.toMap
import com.zalderex.app.extensions.tryOrNull
import com.zalderex.app.model.api.freedompay.FreedomPayAddCard
import com.zalderex.app.model.api.freedompay.FreedomPayCard
import com.zalderex.app.utils.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ru.gildor.coroutines.okhttp.await

object FreedomPayAPIClient {

    suspend fun addCard(
        type: APISessionType,
        card: FreedomPayAddCard
    ): ApiResult<FreedomPayCard, APIError> {
        // A session failure is returned with its original error, so no card request is made.
        return when (val result = PaymentSessionEndpoint(type).callAsync()) {
            is ApiResult.ApiSuccess -> getToken(result.value?.paymentSessionId ?: "", card)
            is ApiResult.ApiFailure -> ApiResult.ApiFailure(result.failure)
        }
    }

    suspend fun getToken(
        paymentSessionId: String,
        card: FreedomPayAddCard
    ): ApiResult<FreedomPayCard, APIError> {
        // The card is sent as a JSON object built from its map form, with the session id as a
        // bearer token.
        val map = card.toMap()
        val request = Request.Builder()
            .addHeader("Authorization", "Bearer $paymentSessionId")
            .url("${Config.API.freedomPayBaseUrl}/api/consumers/tokens")
            .method(
                "POST",
                hfeApiMapper.writeValueAsString(map).toRequestBody("application/json; charset=utf-8".toMediaType())
            )
            .build()
        // The blocking call and body read run on the IO dispatcher; a missing body or one that
        // does not parse as a card gives null, which becomes an UnexpectedResponse failure.
        val obj = withContext(Dispatchers.IO) {
            val response = HttpClientConfig.instrumentedClient.newCall(request).await()
            response.body?.let { body ->
                body.string()?.let { responseString ->
                    tryOrNull { hfeApiMapper.readValue(responseString, FreedomPayCard::class.java) }
                }
            }
        }
        return if (obj != null) ApiResult.ApiSuccess(obj)
        else ApiResult.ApiFailure(APIErrorSystem(Errors.API.UnexpectedResponse))
    }
}
