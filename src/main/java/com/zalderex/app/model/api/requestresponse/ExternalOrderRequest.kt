package com.zalderex.app.model.api.requestresponse

/**
 * Fetches a guest order by the token it was submitted with.
 */
data class ExternalOrderRequest(
    var tokenId: String? = null,
    var tokenValue: String? = null
)
