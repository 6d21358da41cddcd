package com.zalderex.app.model.api

import java.time.ZonedDateTime

/**
 * A time window, such as a pickup window.
 */
data class StartEndTimes(
    val start: ZonedDateTime,
    val end: ZonedDateTime
)
