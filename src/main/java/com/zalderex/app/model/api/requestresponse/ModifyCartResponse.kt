package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.model.api.ShoppingCart

/**
 * The cart after the change.
 */
class ModifyCartResponse {
    var cart: ShoppingCart? = null
}
