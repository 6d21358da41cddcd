package com.zalderex.app.service

import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.requestresponse.EntitlementRequest

/** API request to load the product entitlements. */
class ProductEntitlementEndpoint : APIEndpoint<EntitlementRequest, List<EntitlementProduct>>(EntitlementRequest(), "product/entitlement", APIClient.Product.EntitlementResponseType(), APISessionType.Tickets, method = APIMethod.Get)
