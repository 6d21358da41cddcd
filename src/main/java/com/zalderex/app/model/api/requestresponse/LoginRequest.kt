/*
 * The email address and password sent to sign in.
 */
package com.zalderex.app.model.api.requestresponse

data class LoginRequest(
    var emailAddress: String,
    var password: String
)
