package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.NoOutput

/** API request to refresh a session token. */
class SessionRefreshEndpoint(sessionType: APISessionType) : APIEndpoint<EmptyInput, NoOutput>(EmptyInput(), "session/refresh", APIClient.Session.RefreshResponseType(), sessionType)
