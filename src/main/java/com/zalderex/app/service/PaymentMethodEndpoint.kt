/*
 * Declares a GET to cart/payment-method that sends no input and decodes a list of payment methods
 * for the caller's session type.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.requestresponse.PaymentMethodResponse

class PaymentMethodEndpoint(sessionType: APISessionType) : APIEndpoint<EmptyInput, List<PaymentMethodResponse>>(
    EmptyInput(),
    "cart/payment-method",
    APIClient.Cart.PaymentMethodResponseType(),
    sessionType,
    method = APIMethod.Get
)
