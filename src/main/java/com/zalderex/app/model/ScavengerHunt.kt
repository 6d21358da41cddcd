package com.zalderex.app.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.zalderex.app.themes.ScavengerHuntTheme
import java.time.ZonedDateTime

/**
 * A scavenger hunt of the content API: its items (QR codes to find), the texts of each stage and
 * the prizes. A hunt with a geofence is played only inside it.
 */
class ScavengerHunt(
    var id: String = "",
    var propertyCode: String? = null,
    var programId: String? = null,
    var title: String? = null,
    var introContent: List<ContentObject>? = null,
    var headerTextStatusNoContent: List<ContentObject>? = null,
    var headerTextStatusOpenContent: List<ContentObject>? = null,
    var headerTextStatusFound: List<ContentObject>? = null,
    var headerTextStatusNotFound: List<ContentObject>? = null,
    var items: List<ScavengerHuntItem> = emptyList(),
    var promotionalContent: List<ContentObject>? = null,
    var permissionsContent: List<ContentObject>? = null,
    var beckonStartContent: List<ContentObject>? = null,
    var beckonPlanContent: List<ContentObject>? = null,
    var beckonFindContent: List<ContentObject>? = null,
    var claimContent: List<ContentObject>? = null,
    var beforeYouGoContent: List<ContentObject>? = null,
    var closenessContent: List<ContentObject>? = null,
    var maxAltitude: Int? = null,
    var minAltitude: Int? = null,
    var geofence: List<Geofence>? = null,
    var startDate: ZonedDateTime? = null,
) {
    val code: String get() = id
    // Derived from programId; not written to JSON (the theme enum can't go through the Kotlin module).
    @get:JsonIgnore
    val shTheme: ScavengerHuntTheme
        get() = ScavengerHuntTheme.entries.firstOrNull { it.rawValue == programId } ?: ScavengerHuntTheme.Dpe
    val onboardingTitle: String? get() = title
    val onboardingContent: List<ContentObject>? get() = introContent
    val homeContent: List<ContentObject>? get() = headerTextStatusNoContent
    val homeContentComplete: List<ContentObject>? get() = headerTextStatusOpenContent
    val foundContent: List<ContentObject>? get() = headerTextStatusFound
    val notFoundContent: List<ContentObject>? get() = headerTextStatusNotFound

    val isGeofenced: Boolean get() = !geofence.isNullOrEmpty()

    /**
     * The items two by two, for the two-column grid; an odd last item has no partner.
     */
    val itemsAsPairs: List<Pair<ScavengerHuntItem, ScavengerHuntItem?>>
        get() = items.chunked(2).map { it[0] to it.getOrNull(1) }

    /**
     * Whether one of the hunt's items is found at the activity.
     */
    fun isRelated(activity: HFEActivity): Boolean = items.any { it.restrictToPOIs?.contains(activity.id) == true }

    companion object
}
