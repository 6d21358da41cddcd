/*
 * A GET request to address/country with no input, allowed for any session type, that decodes a
 * list of countries.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.Country
import com.zalderex.app.model.api.EmptyInput

class CountryEndpoint : APIEndpoint<EmptyInput, List<Country>>(
    input = EmptyInput(),
    path = "address/country",
    responseType = APIClient.Address.CountryResponseType(),
    sessionType = APISessionType.Any,
    method = APIMethod.Get
)
