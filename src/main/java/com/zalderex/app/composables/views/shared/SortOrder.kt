/*
 * Defines the sort modes for lists of activities and how each mode orders items.
 * possibleSortOptions builds the modes that are valid for the current screen in a fixed order, and
 * next cycles through that list. comparator builds an activity comparator for each mode, using the
 * device position, Info wait and show times, or search scores; Distance falls back to alphabetical
 * order when no location is known. comparatorForLists extends this to mixed list items and places
 * any non-media item after a media item.
 */
package com.zalderex.app.composables.views.shared

import com.zalderex.app.extensions.asLocation
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MyListItem
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.mikepenz.iconics.typeface.IIcon
import java.util.Comparator

enum class SortOrder {
    Alpha,
    Relevance,
    Distance,
    Times;

    /**
     * Example: in search with distance but no times, the options are [Relevance, Distance, Alpha],
     * and Alpha.next wraps around to Relevance.
     */
    fun next(inSearch: Boolean, canShowDistance: Boolean, hasTimes: Boolean): SortOrder {
        val options = possibleSortOptions(inSearch, canShowDistance, hasTimes)
        // If this mode isn't among the options, indexOf returns -1, so the result is the first
        // option.
        val index = options.indexOf(this)
        return options[if (index + 1 > options.size - 1) 0 else index + 1]
    }

    /**
     * Alpha is always added last, so the list is never empty and next always has a mode to return.
     */
    fun possibleSortOptions(inSearch: Boolean, canShowDistance: Boolean, hasTimes: Boolean): List<SortOrder> {
        val options = mutableListOf<SortOrder>()
        if (inSearch) {
            options.add(Relevance)
        }
        if (canShowDistance) {
            options.add(Distance)
        }
        if (hasTimes) {
            options.add(Times)
        }
        options.add(Alpha)
        return options
    }

    fun comparator(info: Info, position: PositionManager, searchScoreMap: Map<String, Double>): Comparator<HFEActivity> = when(this) {
        Alpha -> Comparator { p0, p1 -> p0.title?.compareTo(p1.title ?: "") ?: 0 }
        // The location is read once, when the comparator is built; if it is null at that point,
        // alphabetical order is used instead.
        Distance -> position.location?.let { location ->
            Comparator<HFEActivity> { p0, p1 ->
                val a = p0.coordinate?.asLocation?.distanceTo(location)
                val b = p1.coordinate?.asLocation?.distanceTo(location)
                // Items without a coordinate go after those with one.
                if (a != null && b != null) {
                    a.compareTo(b)
                } else if (a != null) {
                    -1
                } else if (b != null) {
                    1
                } else {
                    0
                }
            }
        } ?: Alpha.comparator(info, position, searchScoreMap)
        // Items fall into three tiers: those with a wait time come first, shortest wait first;
        // then those with only a next show time, earliest first; then the rest, in alphabetical
        // order.
        Times -> Comparator<HFEActivity> { p0, p1 ->
            val o1 = p0.getWaitTime(info, position)
            val o2 = p1.getWaitTime(info, position)
            if (o1 != null && o2 != null) {
                // Example: waits of 15 and 40 give -25, so the 15-minute item sorts first.
                o1 - o2
            } else if (o1 != null) {
                -1
            } else if (o2 != null) {
                1
            } else {
                val o1n = p0.nextShowTime(info)
                val o2n = p1.nextShowTime(info)
                if (o1n != null && o2n != null) {
                    o1n.compareTo(o2n)
                } else if (o1n != null) {
                    -1
                } else if (o2n != null) {
                    1
                } else {
                    Alpha.comparator(info, position, searchScoreMap).compare(p0, p1)
                }
            }
        }
        Relevance -> Comparator { p0, p1 ->
            val o1Score = searchScoreMap[p0.id] ?: 0.0
            val o2Score = searchScoreMap[p1.id] ?: 0.0
            // Comparing right against left puts higher scores first: 0.9 against 0.4 gives -1, so
            // the 0.9 item leads. Ids missing from the map score 0.0.
            o2Score.compareTo(o1Score)
        }
    }

    fun comparatorForLists(info: Info, position: PositionManager): Comparator<MyListItem> = when(this) {
        Alpha -> Comparator { p0: MyListItem, p1: MyListItem ->
            p0.listItemtitle.compareTo(p1.listItemtitle)
        }
        else -> Comparator<MyListItem> { p0, p1 ->
            val a = p0 as? HFEActivity
            val b = p1 as? HFEActivity
            if (a != null && b != null) {
                // With an empty map, Relevance ranks every activity equal, because each score
                // falls back to 0.0.
                comparator(info, position, emptyMap()).compare(a, b)
            } else if (p0 is MediaItem && p1 is MediaItem) {
                // Two media items are ordered by list title, whatever the mode.
                Alpha.comparatorForLists(info, position).compare(p0, p1)
            } else if (p0 !is MediaItem) 1 else -1
        }
    }

    /**
     * The when is exhaustive over the enum, so any new mode must be given an icon here.
     */
    val icon: IIcon
        get() = when (this) {
            Alpha -> FontAwesomeRegularS.Icon.sortAlphaUp
            Distance -> FontAwesomeRegularL.Icon.locationDot
            Relevance -> FontAwesomeRegularB.Icon.bullseyeArrow
            Times -> FontAwesomeRegularC.Icon.clock
        }
}
