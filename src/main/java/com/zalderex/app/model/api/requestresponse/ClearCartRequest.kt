package com.zalderex.app.model.api.requestresponse

/**
 * clearAll empties every venue of the cart, not only the current one.
 */
data class ClearCartRequest(
    var clearAll: Boolean = false
)
