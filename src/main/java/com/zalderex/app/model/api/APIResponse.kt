package com.zalderex.app.model.api

import java.time.ZonedDateTime

/**
 * The commerce API's envelope: success and message, the value, and a new session token when the
 * server renewed the session.
 */
class APIResponse<T> {
    var success: Boolean = false
    var message: String? = null
    var value: T? = null
    var newSessionToken: String? = null
    var newSessionExpiration: ZonedDateTime? = null
}
