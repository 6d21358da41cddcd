package com.zalderex.app.model

import com.zalderex.app.extensions.getTime24h

/**
 * Produces one entry per start time, ordered by time key and then by title. An activity with three
 * starts appears three times.
 */
fun List<CalendarActivity>.getUnfoldedByTime(): List<ShowAndTime> {
    val sortedShows: MutableList<ShowAndTime> = mutableListOf()
    val sortedDic = mutableMapOf<String, List<ShowAndTime>>()

    // Unfold all the hours and fill up the dictionary with time -> shows,
    // so each activity appears at every time it happens
    this.forEach { calendarActivity ->
        calendarActivity.events?.forEach { eventHours ->
            eventHours.from?.let { from ->

                val newSAndT = ShowAndTime(calendarActivity, from)
                // Starts with the same key share one bucket. The newest entry is prepended.
                val key = from.getTime24h()
                val oldShowsList = sortedDic[from.getTime24h()] ?: listOf()
                val newList = mutableListOf(newSAndT)
                newList.addAll(oldShowsList)
                sortedDic[key] = newList
            }
        }
    }

    // Go through the times in order, sort each time's shows by title and add them
    sortedDic.keys.sorted().forEach { key ->
        val contents = sortedDic[key]
        // sortedBy is stable, so equal titles keep the bucket's reverse insertion order. Reading
        // activity here throws if it was never assigned.
        contents?.sortedBy { it.calendarActivity.activity.title }?.let { sortedShows.addAll(it) }
    }

    return sortedShows
}
