/*
 * The two supported HTTP verbs, each paired with its uppercase request string.
 */
package com.zalderex.app.service

enum class APIMethod(val rawValue: String) {
    Post("POST"),
    Get("GET")
}
