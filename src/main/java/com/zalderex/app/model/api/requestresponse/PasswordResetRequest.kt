/*
 * The email address a password reset is requested for.
 */
package com.zalderex.app.model.api.requestresponse

data class PasswordResetRequest(
    var emailAddress: String
)
