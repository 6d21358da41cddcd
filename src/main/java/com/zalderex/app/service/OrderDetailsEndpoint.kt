package com.zalderex.app.service

import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.requestresponse.OrderDetailsRequest

/**
 * GET of order details with a default OrderDetailsRequest, under the caller's session type.
 */
class OrderDetailsEndpoint(sessionType: APISessionType) : APIEndpoint<OrderDetailsRequest, OrderDetails>(
    OrderDetailsRequest(),
    "order/details",
    object : TypeReference<OrderDetails>() {},
    sessionType = sessionType,
    method = APIMethod.Get
)
