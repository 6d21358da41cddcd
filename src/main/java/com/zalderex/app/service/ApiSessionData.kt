/*
 * Holds a session token and its expiration, plus the local time the object was built; equality,
 * hashing and text form cover all three values.
 */
package com.zalderex.app.service

import java.time.ZonedDateTime

class ApiSessionData (
    val token: String,
    val expiration: ZonedDateTime
) {
    /**
     * Read from the clock at construction rather than passed in, so two objects with equal token
     * and expiration built at different instants are not equal.
     */
    val receivedAt: ZonedDateTime = ZonedDateTime.now()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSessionData) return false
        if (token != other.token) return false
        if (expiration != other.expiration) return false
        if (receivedAt != other.receivedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + expiration.hashCode()
        result = 31 * result + receivedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "APISessionData(token=$token, expiration=$expiration, receivedAt=$receivedAt)"
    }

}
