/*
 * Sealed base for API failures, holding an optional, mutable title plus message.
 */
package com.zalderex.app.service

sealed class APIError(var title: String? = null, message: String?) : Error(message)
