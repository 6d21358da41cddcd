package com.zalderex.app.service

import com.google.gson.reflect.TypeToken
import com.zalderex.app.model.api.EmptyInput
import com.zalderex.app.model.api.NoOutput

/** API request to initialize a session token. */
class SessionInitEndpoint(sessionType: APISessionType) : APIEndpoint<EmptyInput, NoOutput>(EmptyInput(), "session/init/mobile", object : TypeToken<NoOutput>() {}, sessionType)
