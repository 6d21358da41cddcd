package com.zalderex.app.model.api

import java.time.ZonedDateTime

/**
 * A spot in the park food can be delivered to, and when it was chosen.
 */
data class DeliveryLocation(
    val id: String,
    val name: String,
    val created: ZonedDateTime? = ZonedDateTime.now(),
)
