/*
 * Calls account/logout with no input and no output, for any session type, using APIEndpoint's
 * default HTTP method.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.NoOutput

class LogoutEndpoint : APIEndpoint<EmptyInput, NoOutput>(
    input = EmptyInput(),
    path = "account/logout",
    responseType = APIClient.Account.LogoutResponseType(),
    sessionType = APISessionType.Any
)
