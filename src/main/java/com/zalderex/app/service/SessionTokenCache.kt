package com.zalderex.app.service

import com.zalderex.app.extensions.isInFuture

object SessionTokenCache {
    /** Preferences Keys */
    private val Session_Storage = "sessionTokenStorage"

    /**
     * Keyed by session type, so each type holds at most one token, all persisted under one
     * preference key.
     */
    val sessionTokens = PreferenceMap(Session_Storage, APISessionType::class.java, ApiSessionData::class.java)

    val pending = mutableMapOf<APISessionType, Boolean>()
    var loaded = false

    /** Returns the [ApiSessionData] for a given type if it exists within [sessionTokens]. */
    fun getSession(type: APISessionType): ApiSessionData? {
        val session = sessionTokens[type] ?: return null

        return when {
            // Expired sessions return null but are not removed from [sessionTokens].
            session.expiration.isInFuture() -> session
            else -> null
        }
    }
}
