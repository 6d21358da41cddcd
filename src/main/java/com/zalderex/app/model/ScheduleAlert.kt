package com.zalderex.app.model

import android.content.Context
import android.content.Intent
import com.dollywood.parkguide.R
import com.fasterxml.jackson.annotation.JsonIgnore
import com.zalderex.app.service.Info
import java.time.ZonedDateTime

/**
 * A reminder before one start of a show, kept in the preferences and fired by an alarm. The alarm
 * goes off the show's alert interval ahead of the start (adjustedDate).
 */
class ScheduleAlert() {
    var activityId: String = ""
    var title: String = ""
    var message: String = ""
    var date: ZonedDateTime? = null
    var adjustedDate: ZonedDateTime? = null

    constructor(show: HFEActivity, date: ZonedDateTime, info: Info) : this() {
        activityId = show.id
        title = show.title ?: ""
        message = show.scheduleAlertMessage(info)
        this.date = date
        adjustedDate = date.minusMinutes(show.scheduleAlertMinValue(info).toLong())
    }

    /**
     * The show, from the loaded index.
     */
    @JsonIgnore
    fun getActivity(info: Info): HFEActivity? = info.index?.activitiesById?.get(activityId)

    /**
     * Epoch millis at which the alarm goes off.
     */
    @get:JsonIgnore
    val alarmTime: Long
        get() = (adjustedDate ?: date)?.toInstant()?.toEpochMilli() ?: 0L

    /**
     * One alarm per show and start time.
     */
    @get:JsonIgnore
    val requestCode: Long
        get() = "$activityId-${date?.toInstant()?.toEpochMilli()}".hashCode().toLong()

    /**
     * An alert counts until its show has started.
     */
    fun isValid(): Boolean = date?.isAfter(ZonedDateTime.now()) == true

    /**
     * The broadcast the alarm sends; the receiver shows it as a notification or in the app.
     */
    fun getIntent(context: Context): Intent =
        Intent("com.dollywood.parkguide.service.NotificationFallback.NOTIFICATION_OR_INAPP_ALERT").apply {
            putExtra("title", title)
            putExtra("message", message)
            putExtra("time", alarmTime)
            putExtra("type", "show")
            setPackage(context.packageName)
        }

    override fun equals(other: Any?): Boolean =
        other is ScheduleAlert && other.activityId == activityId && other.date?.isEqual(date) == true

    override fun hashCode(): Int = activityId.hashCode()
}
