package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.model.api.ShoppingCart

/**
 * The cart after the change.
 */
class CartSettingsUpdateResponse {
    var cart: ShoppingCart? = null
}
