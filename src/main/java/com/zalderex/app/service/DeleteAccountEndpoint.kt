/*
 * Posts a default DeleteAccountRequest to account/delete-account for any session type and expects
 * no output; the HTTP method is APIEndpoint's default.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.NoOutput
import com.zalderex.app.model.api.requestresponse.DeleteAccountRequest

class DeleteAccountEndpoint : APIEndpoint<DeleteAccountRequest, NoOutput>(
    input = DeleteAccountRequest(),
    path = "account/delete-account",
    responseType = APIClient.Account.DeleteAccountResponseType(),
    sessionType = APISessionType.Any
)
