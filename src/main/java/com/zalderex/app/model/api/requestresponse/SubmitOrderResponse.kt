package com.zalderex.app.model.api.requestresponse

/**
 * The submitted order's id and, for guests, the token that names it later.
 */
class SubmitOrderResponse {
    var orderId: String? = null
    var tokenId: String? = null
    var tokenValue: String? = null
    var phoneNumber: String? = null

    val asExternalOrderRequest: ExternalOrderRequest?
        get() = if (tokenId != null && tokenValue != null) ExternalOrderRequest(tokenId, tokenValue) else null
}
