package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.requestresponse.StoredPaymentMethodResponse

/** API loads the stored payment method for the profile */
class StoredPaymentMethodEndpoint: APIEndpoint<EmptyInput, StoredPaymentMethodResponse>(EmptyInput(), "profile/account-stored-payment-method", APIClient.Profile.StoredPaymentMethodResponseType(), APISessionType.Any, method = APIMethod.Get)
