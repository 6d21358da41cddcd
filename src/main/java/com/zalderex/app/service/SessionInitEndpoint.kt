package com.zalderex.app.service

import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.NoOutput

/** API request to initialize a session token. */
class SessionInitEndpoint(sessionType: APISessionType) : APIEndpoint<EmptyInput, NoOutput>(EmptyInput(), "session/init/mobile", APIClient.Session.InitResponseType(), sessionType)
