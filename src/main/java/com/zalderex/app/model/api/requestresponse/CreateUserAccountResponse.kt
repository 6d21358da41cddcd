package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.model.api.APIAuth

/**
 * A new account comes with its sign-in tokens.
 */
class CreateUserAccountResponse {
    var token: APIAuth? = null
}
