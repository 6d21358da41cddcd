/*
 * Declares a GET to the cart path that sends an empty GetCartRequest and decodes a ShoppingCart
 * under the caller's session type.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.requestresponse.GetCartRequest

class GetCartEndpoint(sessionType: APISessionType) : APIEndpoint<GetCartRequest, ShoppingCart>(
    GetCartRequest(),
    "cart",
    APIClient.Cart.GetResponseType(),
    sessionType,
    method = APIMethod.Get
)
