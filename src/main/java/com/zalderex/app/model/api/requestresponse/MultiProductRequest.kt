package com.zalderex.app.model.api.requestresponse

/**
 * The products on sale with the given tags (comma separated).
 */
data class MultiProductRequest(
    var promotionTypeId: Int,
    var saleFlowId: Int,
    var tags: String
)
