/*
 * Lists the kinds of relationship one activity can have to another, with Jackson mapping the JSON
 * names, and finds the activities that hold a given kind toward a point of interest.
 */
package com.zalderex.app.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.zalderex.app.extensions.isInFutureOrToday
import com.zalderex.app.extensions.zonedDateTimeMax

enum class ActivityRelationshipType {

    @JsonProperty("showVenue")
    ShowVenue,

    @JsonProperty("exhibit")
    Exhibit,

    @JsonProperty("concertVenue")
    ConcertVenue,

    @JsonProperty("show")
    Show,

    @JsonProperty("festival")
    Festival,

    @JsonProperty("parent")
    Parent;

    /**
     * Keeps the activities related to poi by this type. For ConcertVenue it drops those with no
     * seasonal start date or one before today, then sorts by that date, and every other type sorts
     * by title, with a null title counted as "".
     */
    fun relatedActivities(index: Index, poi: HFEActivity): List<HFEActivity> {
        val related = index.activities.orEmpty()
            .filter { activity -> activity.hasRelationship(type = this, activityId = poi.id) }
        return when (this) {
            ConcertVenue -> related
                .filter { it.seasonalStartDate?.let { seasonalStartDate -> isInFutureOrToday(seasonalStartDate) } ?: false }
                .sortedBy { it.seasonalStartDate ?: zonedDateTimeMax }
            else -> related.sortedBy( { it.title ?: "" })
        }
    }
}
