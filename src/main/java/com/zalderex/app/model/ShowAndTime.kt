package com.zalderex.app.model

import java.time.ZonedDateTime

/**
 * One start of a calendar activity on a day.
 */
data class ShowAndTime(
    val calendarActivity: CalendarActivity,
    val time: ZonedDateTime?,
)
