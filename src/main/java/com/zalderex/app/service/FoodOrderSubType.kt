/*
 * Names the two food order fulfilment kinds and gives each a lowercase analytics label.
 */
package com.zalderex.app.service

enum class FoodOrderSubType {
    Delivery,
    Pickup,
    ;

    val analyticsName: String
        get() {
            return when (this) {
                Delivery -> "delivery"
                Pickup -> "pickup"
            }
        }
}
