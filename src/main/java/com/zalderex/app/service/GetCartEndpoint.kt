package com.zalderex.app.service

import com.fasterxml.jackson.core.type.TypeReference
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.requestresponse.GetCartRequest

/**
 * GET of the cart with a default GetCartRequest, under the caller's session type.
 */
class GetCartEndpoint(sessionType: APISessionType) : APIEndpoint<GetCartRequest, ShoppingCart>(
    GetCartRequest(),
    "cart",
    object : TypeReference<ShoppingCart>() {},
    sessionType,
    method = APIMethod.Get
)
