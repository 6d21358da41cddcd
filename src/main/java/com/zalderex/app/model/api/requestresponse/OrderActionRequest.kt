package com.zalderex.app.model.api.requestresponse

/**
 * Names a guest order by the token it was submitted with.
 */
data class OrderActionRequest(
    var tokenId: String? = null,
    var tokenValue: String? = null,
    var phoneNumber: String? = null
)
