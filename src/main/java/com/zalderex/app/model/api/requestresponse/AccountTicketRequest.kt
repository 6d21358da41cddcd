package com.zalderex.app.model.api.requestresponse

/**
 * openOnly asks for the tickets that can still be used.
 */
data class AccountTicketRequest(
    var openOnly: Boolean = false
)
