package com.zalderex.app.service

import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.StateOrProvince

/**
 * GET of the state and province list, with no input. Any session type is accepted.
 */
class GetStateProvincesEndpoint : APIEndpoint<EmptyInput, List<StateOrProvince>>(
    input = EmptyInput(),
    path = "address/state-province",
    responseType = object : TypeReference<List<StateOrProvince>>() {},
    sessionType = APISessionType.Any,
    method = APIMethod.Get
)
