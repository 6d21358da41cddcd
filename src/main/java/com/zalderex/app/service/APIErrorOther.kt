/*
 * Failure variant that requires a non-null title and a non-null message.
 */
package com.zalderex.app.service

class APIErrorOther(title: String, message: String) : APIError(title, message)
