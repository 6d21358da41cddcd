package com.zalderex.app.model

import com.dollywood.parkguide.R
import com.zalderex.app.extensions.localized
import java.time.ZonedDateTime

/**
 * One day of the content API's schedule: the properties' opening hours and the calendar of shows,
 * events and info hours. fetchActivities links the calendar to the index's activities.
 */
class ShowDay {
    var date: ZonedDateTime? = null
    var parkHours: List<ParkHours> = emptyList()
    var activities: List<CalendarActivity> = emptyList()

    /**
     * Links each calendar entry to its activity by cmsKey; entries whose activity the index lacks
     * are dropped.
     */
    fun fetchActivities(index: Index) {
        activities = activities.filter { calendarActivity ->
            index.activitiesById?.get(calendarActivity.cmsKey ?: "")?.also { calendarActivity.activity = it } != null
        }
    }

    fun getCalendarActivityByActivityId(id: String): CalendarActivity? =
        activities.firstOrNull { it.isActivityInitialized && it.activity.id == id }

    /**
     * The start times of the POI on this day.
     */
    fun todaysTimesForPOI(poi: HFEActivity): List<ZonedDateTime> =
        getCalendarActivityByActivityId(poi.id)?.events.orEmpty().mapNotNull { it.from }

    val featured: List<CalendarActivity>
        get() = activities.filter { it.isActivityInitialized && it.isFeatured && !it.isInfoHours }

    val nonFeatured: List<CalendarActivity>
        get() = activities.filter { it.isActivityInitialized && !it.isFeatured && !it.isInfoHours }

    /**
     * The property's opening hours this day; null when the day has none for it.
     */
    fun hoursForProperty(property: Property): PropertyHours? {
        val hours = parkHours.firstOrNull { it.cmsKey == property.id } ?: return null
        return when {
            hours.isAllDay -> PropertyHoursAlwaysOpen
            hours.isClosed -> PropertyHoursClosed
            else -> PropertyHoursHours(hours.asRange)
        }
    }

    /**
     * The info-hours entries (ticket office, guest services ...) of the property, with their hours.
     */
    fun infoHoursForProperty(property: Property): List<ActivityWithDisplayHours> =
        activities.filter { it.isActivityInitialized && it.isInfoHours && it.activity.property == property.id }
            .map { calendarActivity ->
                val hours = when {
                    calendarActivity.toBeDetermined -> listOf(R.string.schedule_to_be_determined.localized)
                    calendarActivity.isAllDayEvent -> listOf(R.string.schedule_hours_always_open.localized)
                    else -> calendarActivity.events.orEmpty().map { it.asRangeOrSingle }
                }
                ActivityWithDisplayHours(calendarActivity.activity, hours)
            }

    companion object
}
