package com.zalderex.app.service

import com.google.gson.reflect.TypeToken
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.requestresponse.EntitlementRequest

/** API request to load the product entitlements. */
class ProductEntitlementEndpoint : APIEndpoint<EntitlementRequest, List<EntitlementProduct>>(EntitlementRequest(), "product/entitlement", object : TypeToken<List<EntitlementProduct>>() {}, APISessionType.Tickets, APIMethod.Get)
