/*
 * The refresh token sent to get new sign-in tokens; it may be null.
 */
package com.zalderex.app.model.api.requestresponse

data class RefreshTokenRequest(
    var refreshToken: String?
)
