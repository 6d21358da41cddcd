/*
 * Groups the app's typed exceptions by area so callers can match on them. Entries declared as
 * objects are shared singletons, so one instance is thrown everywhere and its stack trace is the
 * one captured at first access. Class entries create a fresh instance, with its own trace, on
 * every throw.
 */
package com.zalderex.app.utils

object Errors {

    object API {

        object UnableToUpdateCart : Exception("Unable to update cart")

        object UnexpectedResponse : Exception("Unexpected response")

        class Unauthorized : Exception("Log in failed")

        class SessionExpired : Exception("Session expired")

        class FailedToGetNewSession : Exception("Failed to get new session")

        class FailedToRefreshSession : Exception("Failed to refresh session")

        class FailedToConvertJsonToObject : Exception("Failed to convert json to object")

        class FailedToConvertToAPIResponse : Exception("Failed to convert to APIResponse")

        class ResponseUnsuccessful : Exception("Response unsuccessful")

        object NotLoggedIn : Exception("Not Logged In")

        object FailedToGetSeasonPassPhoto : Exception("Failed to get season pass photo")

        class NullResponseBody : Exception("Null Response Body")

        class NoSuitableDeliveryMethodFound : Exception("No suitable delivery methods")

    }

    object Content {

        class FailedToFetchShowDay : Exception("Failed to fetch show day")
    }

}
