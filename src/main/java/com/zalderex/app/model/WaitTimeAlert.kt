package com.zalderex.app.model

import android.content.Context
import com.fasterxml.jackson.annotation.JsonIgnore
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import java.time.ZonedDateTime

/**
 * A request to be told when a ride's wait drops to its alert value (minutes) or below. It is kept
 * in the preferences for the rest of the park day.
 */
class WaitTimeAlert() {
    var id: String = ""
    var name: String = ""
    var message: String = ""
    var alertValue: Int = 0
    var created: ZonedDateTime = ZonedDateTime.now()

    constructor(activity: HFEActivity, context: Context, info: Info) : this() {
        id = activity.id
        name = activity.title ?: ""
        message = activity.waitTimeAlertMessage(context, info)
        alertValue = activity.waitTimeAlertMinValue(info)
    }

    fun activity(index: Index?): HFEActivity? = index?.activitiesById?.get(id)

    /**
     * Alerts last until the end of the day they were made on.
     */
    fun isValid(): Boolean = created.toLocalDate() == ZonedDateTime.now(created.zone).toLocalDate()

    /**
     * Due when the ride's current wait is known and at most the alert value.
     */
    @JsonIgnore
    fun shouldShowAlert(info: Info, position: PositionManager): Boolean =
        isValid() && activity(info.index)?.getWaitTime(info, position)?.let { it <= alertValue } == true
}
