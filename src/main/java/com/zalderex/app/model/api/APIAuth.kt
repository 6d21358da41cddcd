package com.zalderex.app.model.api

import com.fasterxml.jackson.annotation.JsonIgnore
import java.time.ZonedDateTime

/**
 * The signed-in user's tokens. The access token is used until it expires, then renewed with the
 * refresh token.
 */
class APIAuth {
    var accessToken: String? = null
    var accessTokenExpiredOn: ZonedDateTime? = null
    var refreshToken: String? = null

    /**
     * The access token while it is still valid.
     */
    @get:JsonIgnore
    val accessTokenIfValid: String?
        get() = accessToken?.takeIf { accessTokenExpiredOn?.isAfter(ZonedDateTime.now()) != false }
}
