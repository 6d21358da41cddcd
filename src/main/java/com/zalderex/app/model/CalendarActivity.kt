/*
 * Models one activity's place on a day's schedule: the activity, a cmsKey used for equality, flags
 * such as all-day, to-be-determined and info-hours, and an optional list of EventHours. Composable
 * getters turn this into display strings (getHours) or an open/closed status (getInfoHoursStatus).
 * When nothing is left today, getInfoHoursStatus looks up tomorrow's schedule through Info.
 * getValidDatesForAlerts filters event start times by the activity's alert lead time, and
 * canStillSetAlertForThisDay reduces that to a yes/no. Assign the activity before calling the
 * status or alert methods, since both can read it.
 */
package com.zalderex.app.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.getTimeWithAmPm
import com.zalderex.app.extensions.getAsDBFormat
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.model.InfoHoursStatus.InfoHourStatusValues
import com.zalderex.app.service.Info
import java.time.ZonedDateTime

class CalendarActivity {

    /**
     * getInfoHoursStatus returns a status only while this is true and returns null otherwise.
     */
    var isInfoHours: Boolean = false
    var isAllDayEvent: Boolean = false
    @JvmName("isAllDayEventFn") fun isAllDayEvent(): Boolean = isAllDayEvent
    var toBeDetermined: Boolean = false
    var isDailySchedule: Boolean = false
    @JvmName("isDailyScheduleFn") fun isDailySchedule(): Boolean = isDailySchedule
    var isFestival: Boolean = false
    var isFeatured: Boolean = false

    lateinit var activity: HFEActivity

    /**
     * Reading activity before it is assigned throws. The no-argument constructor does not assign
     * it, so check this first.
     */
    val isActivityInitialized: Boolean
        get() = ::activity.isInitialized

    /**
     * Equality keys on this value; the constructors that take an activity replace the default with
     * activity.id.
     */
    var cmsKey: String? = ""
    /**
     * hasHours treats null and an empty list alike, as no hours.
     */
    var events: List<EventHours>? = null


    constructor()

    constructor(activity: HFEActivity) {
        this.activity = activity
        cmsKey = activity.id
    }

    constructor(
        activity: HFEActivity,
        events: List<EventHours>
    ) : this(activity) {
        this.events = events
    }

    fun hasHours(): Boolean = !events.isNullOrEmpty()
    val hasHours: Boolean get() = hasHours()

    // Equal when both have the same non-null cmsKey
    override fun equals(other: Any?): Boolean {
        return if (other is CalendarActivity) {
            other.cmsKey == this.cmsKey &&
                    this.cmsKey != null
        } else {
            false
        }
    }

    @Composable
    fun getHours(): List<String> {

        // toBeDetermined is checked first, so an entry flagged both to-be-determined and all-day
        // shows the to-be-determined text; otherwise there is one string per event, or an empty
        // list when events is null.
        return when {
            toBeDetermined -> listOf(stringResource(R.string.schedule_to_be_determined))
            isAllDayEvent -> listOf(stringResource(R.string.schedule_hours_always_open))
            else -> ArrayList<String>().apply {
                events?.forEach {
                    add(it.asRangeOrSingle)
                }
            }
        }
    }

    @Composable
    fun getInfoHoursStatus(info: Info): InfoHoursStatus? {
        if (!isInfoHours) return null
        // All day overrides everything
        if (isAllDayEvent) return InfoHoursStatus(InfoHourStatusValues.AlwaysOpen, null)
        // Open if we're within any event's hours
        events?.firstOrNull {
            it.areWeWithinInterval
        }?.let {
            return InfoHoursStatus(InfoHourStatusValues.Open, String.format(stringResource(R.string.status_hours_until), it.to?.getTimeWithAmPm() ?: ""))
        }
        // We're not within an event. Let's find the next event
        val nextEnd =
            (events?.firstOpenTimeInTheFuture) ?:
            // Nope. Check tomorrow's schedule
            info.linkedMapOne[nowInPark().plusDays(1).getAsDBFormat()]?.getCalendarActivityByActivityId(activity.id)?.events?.firstOpenTimeInTheFuture
        // Nope. We're really closed
        return when(nextEnd) {
            // nextEnd is the next opening time. It comes from today's events or, failing that,
            // from the same activity id in tomorrow's schedule, which linkedMapOne returns for
            // tomorrow's date key. Both branches report Closed, and the time is shown only when
            // one was found.
            null -> InfoHoursStatus(InfoHourStatusValues.Closed, null)
            else -> InfoHoursStatus(InfoHourStatusValues.Closed, String.format(stringResource(R.string.status_hours_until), nextEnd.getTimeWithAmPm()))
        }
    }

    /**
     * True while at least one event start can still take an alert.
     */
    fun canStillSetAlertForThisDay(info: Info) = getValidDatesForAlerts(info).isNotEmpty()

    fun getValidDatesForAlerts(info: Info): List<ZonedDateTime> {
        return when {
            // A to-be-determined entry offers no alert dates, even when it has events.
            toBeDetermined -> listOf()
            else -> ArrayList<ZonedDateTime>().apply {
                events?.forEach { event ->
                    event.from?.let { from ->
                        if (from.minusMinutes(activity.scheduleAlertMinValue(info).toLong()).isInFuture())
                            add(from)
                    }
                }
            }
        }
    }
}
