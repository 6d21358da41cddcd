/*
 * Holds the content API's index as Jackson reads it: park properties, activities and lists, the
 * home and account feeds, map settings and app-wide texts. Fields left out of the JSON keep their
 * empty or null defaults. After reading, postDecode must be called to fill the two id lookup
 * tables that Jackson skips. Until then activitiesById is empty and activityListsIndexed is null.
 */
package com.zalderex.app.model

import android.location.Location
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.google.android.gms.maps.model.LatLngBounds
import com.zalderex.app.extensions.FailableStringForIntDeserializer
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

/**
 * The content API's index: the park's properties, activities and lists, the home and account
 * feeds, and the app-wide texts and settings. postDecode builds the lookup tables after reading.
 */
class Index {
    var properties: List<Property> = emptyList()
    var destinationProperties: List<Property> = emptyList()
    var activities: List<HFEActivity>? = null
    var activityLists: List<ActivityList>? = null
    var lists: List<ParkList>? = null
    var homeHeader: List<ContentObject> = emptyList()
    var homeContent: List<ContentModule> = emptyList()
    var account: List<ContentModule>? = null
    var appLinks: List<AppLink>? = null
    var scavengerHunts: List<String>? = null
    var filterBadges: List<TypeBadge>? = null
    var featuredItemsTitle: String? = null

    var mapLevels: List<MapLevel>? = null
    var defaultMapLevelId: String? = null
    var mapLabels: List<MapLabel> = emptyList()
    var mapBoundary: Geofence? = null
    var tiledMapDirectoryUrl: String? = null
    var qrCodeGeofences: List<Geofence> = emptyList()
    var qrCodeScanInstruction: List<ContentObject>? = null

    var forceSingleParkFiltering: Boolean = false
    /**
     * Nullable, unlike the two flags around it, so an absent value stays distinct from false.
     */
    var forcePassholderOnlyFood: Boolean? = null
    var hideWaitTimesOffPark: Boolean = false

    var termsOfServiceUrl: String? = null
    var privacyPolicyUrl: String? = null
    var contactUrl: String? = null
    var deleteAccountInfo: List<DeleteAccountInfo>? = null
    var entitlementsHelp: List<ContentObject>? = null

    /**
     * Read through FailableStringForIntDeserializer instead of Jackson's default int handling, as
     * are the other three interval fields marked this way.
     */
    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var rideWaitTimeAlertInterval: Int? = null
    var rideWaitTimeAlertDescription: String? = null
    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var showAlertInterval: Int? = null
    var showAlertDescription: String? = null
    var showAlertDisclaimer: String? = null

    var foodOrderPlaced: List<ContentObject>? = null
    var foodOrderSubmitted: List<ContentObject>? = null
    var foodOrderConfirmed: List<ContentObject>? = null
    var foodOrderPickUp: List<ContentObject>? = null
    var foodOrderPickUpExpired: List<ContentObject>? = null
    var deliveryTipInfo: List<ContentObject>? = null
    var deliveryNoTimeslots: List<ContentObject>? = null
    var foodArrivalWindowStarted: String? = null
    var foodArrivalWindowPast: String? = null
    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var foodArrivalWindowApproachInterval: Int? = null
    var foodArrivalWindowApproaching: String? = null
    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var foodArrivalWindowExpireInterval: Int? = null
    var foodArrivalWindowExpiring: String? = null

    @JsonIgnore
    var activitiesById: Map<String, HFEActivity> = emptyMap()

    @JsonIgnore
    var activityListsIndexed: Map<String, ActivityList>? = null

    /**
     * Builds the lookup tables by id. Called once after the index is read.
     */
    fun postDecode() {
        // associateBy keeps the last activity for a repeated id, so with two entries both named
        // "a" a lookup returns the later one; a null list gives an empty map.
        activitiesById = activities.orEmpty().associateBy { it.id }
        // Unlike activitiesById, this stays null when activityLists is null, so readers must
        // handle both null and a missing key.
        activityListsIndexed = activityLists?.associateBy { it.id }
    }

    val mapBounds: LatLngBounds?
        get() = mapBoundary?.asBounds

    /**
     * The map levels that have a name; a level without one can't be offered in the selector.
     */
    val activeMapLevels: List<MapLevel>?
        get() = mapLevels?.filter { it.levelName.isNotBlank() }

    /**
     * Searches only the named levels, so an id that matches no level, or matches a level with a
     * blank name, yields null.
     */
    val defaultMapLevel: MapLevel?
        get() = activeMapLevels?.firstOrNull { it.id == defaultMapLevelId }

    /**
     * The activities that have a place on the map.
     */
    fun activitiesForMap(info: Info): List<HFEActivity> = activities.orEmpty().filter { it.showOnMap(info) }

    /**
     * Properties are checked in list order, so where two overlap the earlier one wins; null when
     * the location is in none.
     */
    fun currentUserProperty(location: Location): Property? = properties.firstOrNull { it.isWithinProperty(location) }

    fun isUserInsideQrCodeGeofences(position: PositionManager): Boolean = qrCodeGeofences.isUserInside(position)

    /**
     * Declared empty so that extension functions can be added on Index.Companion.
     */
    companion object
}
