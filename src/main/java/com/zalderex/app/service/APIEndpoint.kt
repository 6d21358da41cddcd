/*
 * Base class for typed commerce API calls. Each subclass supplies an input, a path, a response
 * type and a session type, and call() checks two gates before sending anything: a commerce session
 * token in SessionTokenCache, then the user's access token in UserManager. While a session or
 * token refresh is running, shared flags in those objects make other calls wait and retry every
 * 500 ms on the main looper. Responses are parsed into APIResponse, any new session token the
 * backend hands out is stored, and the outcome goes to the completion handler through an
 * OkHttpMainThreadCallback. callAsync wraps call() for coroutines, while callAsyncDirectObject
 * skips both gates and maps the raw body.
 */
package com.zalderex.app.service

import android.os.Handler
import android.os.Looper

import androidx.compose.foundation.layout.DebugLog
import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.OkHttpMainThreadCallback
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.extensions.isInPast
import com.zalderex.app.extensions.tryOrNull
import com.zalderex.app.model.api.APIAuth
import com.zalderex.app.model.api.APIResponse
import com.zalderex.app.model.api.requestresponse.RefreshTokenRequest
import com.zalderex.app.service.ApiResult.ApiFailure
import com.zalderex.app.service.ApiResult.ApiSuccess
import com.zalderex.app.utils.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import ru.gildor.coroutines.okhttp.await
import kotlin.coroutines.resume
import kotlin.math.abs

/**
 * Input becomes the JSON body for Post or query parameters for Get, and pathParameters fill {key}
 * placeholders in the path. requiresAuth only decides whether the bearer header is added; the
 * session and token gates in call() run either way.
 */
abstract class APIEndpoint<Input : Any?, Output : Any?>
    (
    val input: Input?,
    val path: String,
    val responseType: TypeReference<APIResponse<Output>>,
    val sessionType: APISessionType,
    val basePath: String = "/commerce/v3/",
    val method: APIMethod = APIMethod.Post,
    val requiresAuth: Boolean = true,
    val pathParameters: Map<String, String?>? = null,
) {
    /**
     * Works in three stages in this order: the session gate, the user token gate, then the HTTP
     * request. Any stage that must first do async work returns early and later calls call() again
     * with the same handler, so that handler gets the result of the retried request.
     */
    fun call(completionHandler: (ApiResult<Output?, APIError>) -> Unit) {
        // Session init and refresh endpoints skip this gate, because they are the requests that
        // obtain the session it checks for.
        if (this !is SessionInitEndpoint && this !is SessionRefreshEndpoint) {
            when {
                /* already refreshing that session */
                SessionTokenCache.pending[sessionType] == true -> {
                    // Another call is already fetching this session, so re-enter call() after 500
                    // ms, again each time while the flag stays true.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        call(completionHandler)
                    }, 500L)

                    return
                }

                /* no session yet, init new session */
                SessionTokenCache.getSession(sessionType)?.token == null -> {
                    // Setting pending before the init request starts makes concurrent calls for
                    // the same session type wait instead of starting their own init. The callback
                    // clears it whatever the outcome.
                    SessionTokenCache.pending[sessionType] = true
                    val initSessionRequest =
                        SessionInitEndpoint(sessionType)

                    initSessionRequest.call { result ->
                        SessionTokenCache.pending[sessionType] = false
                        when (result) {
                            is ApiFailure -> {
                                DebugLog.log("Failed to get session token")
                                completionHandler(
                                    ApiFailure(
                                        APIErrorSystem(
                                            Errors.API.FailedToGetNewSession()
                                        )
                                    )
                                )
                            }
                            is ApiSuccess -> {
                                // Retrying re-runs every gate, so if the init response left no
                                // token in the cache, another init is started.
                                call(completionHandler)
                            }
                        }
                    }
                    return
                }

                /* session is past half of its lifetime, refresh it */
                SessionTokenCache.getSession(sessionType)?.let { session ->
                    session.expiration.minusSeconds(
                        abs(
                            session.expiration.toEpochSecond()
                                    - session.receivedAt.toEpochSecond()
                        ) / 2
                    ).isInPast()
                } == true -> {
                    // Reached once expiration minus half the lifetime is past. Example: receivedAt
                    // 10:00 and expiration 11:00 give 3600 s, half is 1800 s, so from 10:30 on a
                    // refresh starts. abs keeps the half positive if the two times are reversed.
                    SessionTokenCache.pending[sessionType] = true
                    val refreshSessionRequest =
                        SessionRefreshEndpoint(sessionType)

                    // Mirrors the init flow above; only the endpoint and the failure error,
                    // FailedToRefreshSession, differ.
                    refreshSessionRequest.call { result ->
                        SessionTokenCache.pending[sessionType] = false
                        when (result) {
                            is ApiFailure -> {
                                DebugLog.log("Failed to refresh session token")
                                completionHandler(
                                    ApiFailure(
                                        APIErrorSystem(
                                            Errors.API.FailedToRefreshSession()
                                        )
                                    )
                                )
                            }
                            is ApiSuccess -> {
                                call(completionHandler)
                            }
                        }
                    }
                    return
                }

            }

        }

        // Login and RefreshToken are excluded because they must go out without a valid access
        // token, and RefreshToken is the call this gate itself makes.
        if (this !is APIClient.Account.Login &&
            this !is APIClient.Account.RefreshToken &&
            this !is SessionInitEndpoint &&
            this !is SessionRefreshEndpoint
        ) {
            when {
                // While loaded is true a user token refresh is running, so the request polls every
                // 500 ms until it is cleared.
                SessionTokenCache.loaded -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        call(completionHandler)
                    }, 500L)
                    return
                }
                else -> {
                    val refreshToken = UserManager.auth?.refreshToken
                    // A refresh starts ahead of time only when the access token has expired and a
                    // refresh token exists. Otherwise the request goes ahead, and buildRequest
                    // then adds no bearer header if the token is invalid.
                    if (UserManager.auth?.accessTokenExpiredOn?.isInPast() == true
                        && refreshToken != null
                    ) {

                        val refreshTokenAndRepeat =
                            { result: ApiResult<APIAuth?, APIError> ->
                                when (result) {
                                    is ApiSuccess -> {
                                        // Store the new auth and clear the flag before retrying,
                                        // or the retry would poll forever.
                                        UserManager.auth = result.value
                                        SessionTokenCache.loaded = false
                                        call(completionHandler)
                                    }
                                    is ApiFailure -> {
                                        // A failed refresh ends the user session and reports
                                        // SessionExpired instead of retrying.
                                        UserManager.logout()
                                        SessionTokenCache.loaded = false
                                        completionHandler(
                                            ApiFailure(
                                                APIErrorSystem(Errors.API.SessionExpired())
                                            )
                                        )
                                    }
                                }

                            }

                        // Set before the refresh starts so that calls made meanwhile wait. The
                        // RefreshToken call itself is exempt from this check.
                        SessionTokenCache.loaded = true
                        APIClient.Account.RefreshToken(
                            RefreshTokenRequest(refreshToken)
                        ).call(refreshTokenAndRepeat)
                        return
                    }
                }
            }

        }

        // Built only after the gates pass, so it picks up the latest session token and access
        // token.
        val httpRequest = buildRequest()

        HttpClientConfig.instrumentedClient.newCall(httpRequest).enqueue(object : OkHttpMainThreadCallback() {
            override fun onFailureMainThread(call: Call, e: Exception) {
                completionHandler(ApiFailure(APIErrorSystem(e)))
            }

            override fun onResponseMainThread(
                call: Call,
                code: Int,
                responseString: String,
                response: Response
            ) {
                if (response.isSuccessful) {
                    // Parse errors are caught here and reported as FailedToConvertToAPIResponse
                    // instead of being thrown.
                    val apiResponse = tryOrNull {
                        hfeApiMapper.readValue(
                            responseString,
                            responseType
                        )
                    }
                    if (apiResponse == null) {
                        completionHandler(
                            ApiFailure(
                                APIErrorSystem(Errors.API.FailedToConvertToAPIResponse())
                            )
                        )
                        return
                    }

                    // store a new session token handed out by the backend
                    val newSessionToken = apiResponse.newSessionToken
                    val newSessionExpiration = apiResponse.newSessionExpiration
                    // Both values must be present, and the cache is only written when either one
                    // differs from what is stored. This happens before the success check, so it
                    // also applies to responses with success false.
                    if (newSessionToken != null && newSessionExpiration != null) {
                        val session = SessionTokenCache.getSession(sessionType)
                        if (newSessionToken != session?.token || newSessionExpiration != session?.expiration) {
                            SessionTokenCache.sessionTokens.put(
                                sessionType,
                                ApiSessionData(newSessionToken, newSessionExpiration)
                            )
                        }
                    }

                    // An HTTP 2xx with success false becomes a backend error carrying the response
                    // message.
                    if (apiResponse.success) {
                        completionHandler(ApiSuccess(apiResponse.value))
                    } else {
                        completionHandler(ApiFailure(APIErrorBackend(apiResponse.message)))
                    }
                    return
                }

                // A 401 for an eligible user triggers a refresh and retry. If there is no refresh
                // token, the code falls through to the error mapping below, which logs out.
                if (code == 401 && UserManager.isEligible &&
                    this@APIEndpoint !is APIClient.Account.Login &&
                    this@APIEndpoint !is APIClient.Account.RefreshToken
                ) {
                    UserManager.auth?.refreshToken?.let { refreshToken ->
                        val refreshTokenAndRepeat =
                            { result: ApiResult<APIAuth?, APIError> ->
                                when (result) {
                                    is ApiSuccess -> {
                                        UserManager.auth = result.value
                                        SessionTokenCache.loaded = false
                                        this@APIEndpoint.call(
                                            completionHandler,
                                        )
                                    }
                                    is ApiFailure -> {
                                        UserManager.logout()
                                        SessionTokenCache.loaded = false
                                        completionHandler(
                                            ApiFailure(
                                                APIErrorSystem(
                                                    Errors.API.SessionExpired()
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                        // Uses the same loaded flag as the early refresh above, so parallel
                        // requests wait for this refresh too.
                        SessionTokenCache.loaded = true
                        APIClient.Account.RefreshToken(
                            RefreshTokenRequest(refreshToken)
                        ).call(refreshTokenAndRepeat)
                        return
                    }
                }

                // Non-2xx responses are mapped here and the body is dropped. A 401 always logs the
                // user out. Login reports Unauthorized, so wrong credentials are not shown as an
                // expired session.
                val error = when (code) {
                    401 -> {
                        UserManager.logout()
                        if (this@APIEndpoint is APIClient.Account.Login) {
                            APIErrorSystem(Errors.API.Unauthorized())
                        } else {
                            APIErrorSystem(Errors.API.SessionExpired())
                        }
                    }
                    else -> APIErrorSystem(Errors.API.ResponseUnsuccessful())
                }
                completionHandler(ApiFailure(error))
            }
        })
    }

    // suspending variant of call()
    suspend fun callAsync(): ApiResult<Output?, APIError> {
        // The handler's result resumes the coroutine. Failures come back as ApiFailure values
        // rather than exceptions.
        return suspendCancellableCoroutine { continuation ->
            call { result ->
                continuation.resume(value = result)
            }
        }
    }

    // performs the request and maps the raw response body directly to the given type
    suspend fun <T> callAsyncDirectObject(typeReference: TypeReference<T>): ApiResult<T, APIError> {
        // No session or token gate runs here, and no APIResponse envelope is read. The HTTP status
        // is not checked, so any body that parses counts as success. Exceptions from await are not
        // caught here.
        val obj = withContext(Dispatchers.IO) {
            val response = HttpClientConfig.instrumentedClient.newCall(buildRequest()).await()
            response.body?.string()?.let { responseString ->
                tryOrNull { hfeApiMapper.readValue(responseString, typeReference) }
            }
        }
        return if (obj != null) {
            ApiSuccess(obj)
        } else {
            // Both a missing body and a parse failure end up here as UnexpectedResponse.
            ApiFailure(APIErrorSystem(Errors.API.UnexpectedResponse))
        }
    }

    fun buildRequest(): Request {
        // Read once, so the header check below uses a single snapshot of the auth state.
        val accessTokenIfValid = UserManager.auth?.accessTokenIfValid

        // Example: a path of "cart/{id}" with pathParameters id to "42" becomes the base URL, then
        // "/commerce/v3/cart/42". A null value leaves that segment empty.
        var requestUrl = Config.API.commerceBaseUrl + basePath + path

        // fill in path parameters written as {key}
        if (requestUrl.contains('{')) {
            // A placeholder with no matching key stays in the URL literally.
            pathParameters?.forEach { (key, value) ->
                requestUrl = requestUrl.replace("{$key}", value.orEmpty())
            }
        }

        return Request.Builder()
            .apply {
                // include bearer auth if necessary
                if (requiresAuth && UserManager.isEligible && accessTokenIfValid != null) {
                    addHeader("Authorization", "Bearer $accessTokenIfValid")
                }
                // The session token header is sent whenever one is cached, whatever requiresAuth
                // says.
                SessionTokenCache.getSession(sessionType)?.token?.let {
                    addHeader("x-commerce-session-token", it)
                }
                // The API key goes on every request.
                addHeader("x-api-key", Config.API.commerceApiKey)
                url(requestUrl)
                when (method) {
                    APIMethod.Post -> {
                        // Jackson writes a null input as the JSON text null, so the body is never
                        // empty.
                        val inputJson = hfeApiMapper.writeValueAsString(input)
                        post(inputJson.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    }
                    APIMethod.Get -> {
                        // send the input's fields as query parameters
                        val paramMap = hfeApiMapper.convertValue(
                            input,
                            object : TypeReference<Map<String, Any>>() {}
                        )
                        // convertValue returns null for a null input, which orEmpty covers. Values
                        // are added with toString, so {page: 2, q: "shoes"} gives ?page=2&q=shoes.
                        // If the URL doesn't parse, the one set above stays, without query
                        // parameters.
                        requestUrl.toHttpUrlOrNull()?.let { httpUrl ->
                            val urlBuilder = httpUrl.newBuilder()
                            for ((key, value) in paramMap.orEmpty()) {
                                urlBuilder.addQueryParameter(key, value.toString())
                            }
                            // Replaces the URL set earlier with the one that has the query
                            // parameters. No body is attached, so the builder's default GET is
                            // used.
                            url(urlBuilder.build())
                        }
                    }
                }
            }
            .build()
    }
}
