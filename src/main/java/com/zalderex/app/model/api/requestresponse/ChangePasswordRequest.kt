/*
 * The current password and the new one, sent to change the account's password.
 */
package com.zalderex.app.model.api.requestresponse

data class ChangePasswordRequest(
    var oldPwd: String,
    var newPwd: String
)
