package com.zalderex.app.service

import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.model.api.EmptyInput

/**
 * The only endpoint here that sets APIMethod.Get. Its input is empty.
 */
class CountryEndpoint : APIEndpoint<EmptyInput, List<CountryEndpoint>>(
    input = EmptyInput(),
    path = "address/country",
    outputType = object : TypeReference<List<CountryEndpoint>>() {},
    sessionType = APISessionType.Any,
    method = APIMethod.Get
)
