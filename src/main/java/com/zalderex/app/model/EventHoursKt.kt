/*
 * Picks the earliest start time that is strictly after the current park time, or null if no window
 * starts later.
 */
@file:JvmName("EventHoursKt")

package com.zalderex.app.model

import com.zalderex.app.extensions.nowInPark
import java.time.ZonedDateTime

val List<EventHours>.firstOpenTimeInTheFuture: ZonedDateTime?
    get() = this
        .mapNotNull { eventHours -> eventHours.from }
        .sorted()
        .firstOrNull {time -> time > nowInPark()}
