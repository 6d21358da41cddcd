/*
 * Defines a GET request for profile/account-history that sends no input, accepts any session type
 * and yields order summaries.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.OrderSummary

class AccountHistoryEndpoint: APIEndpoint<EmptyInput, List<OrderSummary>>(EmptyInput(), "profile/account-history", APIClient.Profile.AccountHistoryResponseType(), APISessionType.Any, method = APIMethod.Get)
