/*
 * Wraps an exception, keeping only its localized message; no title or cause.
 */
package com.zalderex.app.service

class APIErrorSystem(error: Exception) : APIError(message = error.localizedMessage)
