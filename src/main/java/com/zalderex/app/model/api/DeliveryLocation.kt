package com.zalderex.app.model.api

/**
 * A spot in the park food can be delivered to.
 */
data class DeliveryLocation(
    val id: String,
    val name: String,
)
