/*
 * Declares a GET to cart/delivery-method that sends no input and decodes a list of delivery-method
 * responses, using the session type the caller chooses.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.requestresponse.DeliveryMethodResponse

class DeliveryMethodEndpoint(sessionType: APISessionType) : APIEndpoint<EmptyInput, List<DeliveryMethodResponse>>(
    EmptyInput(),
    "cart/delivery-method",
    APIClient.Cart.DeliveryMethodResponseType(),
    sessionType,
    method = APIMethod.Get
)
