/*
 * Declares a GET to order/details that sends an OrderDetailsRequest and decodes OrderDetails for
 * the given session type.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.OrderDetails
import com.zalderex.app.model.api.requestresponse.OrderDetailsRequest

class OrderDetailsEndpoint(sessionType: APISessionType) : APIEndpoint<OrderDetailsRequest, OrderDetails>(
    OrderDetailsRequest(),
    "order/details",
    APIClient.Order.LastOrderDetailsResponseType(),
    sessionType = sessionType,
    method = APIMethod.Get
)
