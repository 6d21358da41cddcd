/*
 * Declares a GET to address/state-province that decodes a list of states or provinces. The session
 * type is fixed to Any, so the constructor takes no arguments.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.StateOrProvince

class GetStateProvincesEndpoint : APIEndpoint<EmptyInput, List<StateOrProvince>>(
    input = EmptyInput(),
    path = "address/state-province",
    responseType = APIClient.Address.StateResponseType(),
    sessionType = APISessionType.Any,
    method = APIMethod.Get
)
