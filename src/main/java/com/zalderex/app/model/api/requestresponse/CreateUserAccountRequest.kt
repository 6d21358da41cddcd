/*
 * The sign-up fields of a new account. Every field is required, including the marketing consent
 * flag.
 */
package com.zalderex.app.model.api.requestresponse

data class CreateUserAccountRequest(
    var firstName: String,
    var lastName: String,
    var emailAddress: String,
    var password: String,
    var phoneNumber: String,
    var acceptsMarketing: Boolean
)
