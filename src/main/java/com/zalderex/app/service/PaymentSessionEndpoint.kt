/*
 * Declares a call to payment/payment-session that sends no input and decodes one session response.
 * The HTTP method is left to the APIEndpoint default.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.requestresponse.PaymentSessionResponse

class PaymentSessionEndpoint(sessionType: APISessionType) : APIEndpoint<EmptyInput, PaymentSessionResponse>(
    EmptyInput(),
    "payment/payment-session",
    APIClient.Payment.PaymentSessionResponseType(),
    sessionType = sessionType
)
