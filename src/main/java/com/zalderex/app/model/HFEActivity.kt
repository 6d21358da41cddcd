/*
 * Holds one point of interest as read from JSON, and derives what screens, the map and alerts need
 * from it. Jackson fills the mutable fields, and some of them go through custom deserializers.
 * Most derived answers need an Index passed in. Relationship checks read relatesTo on this item,
 * or scan every activity in the Index for one that points back at this id. marker() combines the
 * Index, the item's Property, its activity list and live wait time to pick a bitmap from one of
 * three MapPinFactory caches. The alert helpers fall back from this item's text, to the Index's
 * text, to a localized default.
 */
package com.zalderex.app.model

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.location.Location
import android.text.Spanned
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.details.DetailsTarget
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.FailableStringForIntDeserializer
import com.zalderex.app.extensions.HtmlStringDeserializer
import com.zalderex.app.extensions.MarkerIconInfo
import com.zalderex.app.extensions.getAsLocation
import com.zalderex.app.extensions.getHfeShortMonthDay
import com.zalderex.app.extensions.getHfeShortMonthDayYear
import com.zalderex.app.extensions.getLocalized
import com.zalderex.app.extensions.getSpannedWithoutLinks
import com.zalderex.app.extensions.getToColorStateList
import com.zalderex.app.extensions.getZonedDateTimeMax
import com.zalderex.app.extensions.distanceInFeetOrMiles
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.extensions.isInFutureOrToday
import com.zalderex.app.extensions.isSameDay
import com.zalderex.app.extensions.isSameYear
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.stripHtml
import com.zalderex.app.extensions.withTextOnTop
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.model.api.Venue
import com.zalderex.app.service.AppServices
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.ScavengerHuntManager
import com.zalderex.app.service.getCurrentShowDay
import com.zalderex.app.themes.POITheme
import com.zalderex.app.utils.MapPinFactory
import dagger.hilt.EntryPoints
import java.time.ZonedDateTime
import com.mikepenz.iconics.typeface.IIcon

/**
 * Identity is by id alone, through equals and hashCode, so sets and maps treat two instances with
 * the same id as one item even when their other fields differ.
 */
class HFEActivity : ScavengerHuntRelevantItem, MyListItem {
    override var id: String = ""

    var title: String? = ""

    var longDescription: String? = ""

    @JsonDeserialize(using = HtmlStringDeserializer::class)
    var shortDescription: String? = ""

    var thumbnailImageUrl: String? = ""

    var activityManagerCalendarId: String? = null

    var type: List<String>? = null

    var rideWaitTimeRideId: String? = ""

    var poiCardDescription: String? = ""

    var appImage: String? = ""

    var activityInBloom: Boolean = false

    var activityListId: String? = ""

    var activityDistance: String? = null

    var featuredCardHighlight: Boolean = false

    var appVideoThumbnail: String? = ""

    var appVideoUrl: String? = ""

    var theme: String? = null

    var fastPassLinkText: String? = ""

    var fastPassLinkIcon: String? = ""

    var fastPassLinkUrl: String? = ""

    /**
     * Read through FailableStringForIntDeserializer. waitTimeAlertMinValue ignores values of zero
     * or less and falls back to the Index value.
     */
    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var rideWaitTimeAlertInterval: Int? = 0

    var rideWaitTimeAlertDescription: String? = ""

    /**
     * Read through FailableStringForIntDeserializer. scheduleAlertMinValue ignores values of zero
     * or less and falls back to the Index value.
     */
    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var showAlertInterval: Int? = 0

    var showAlertDescription: String? = ""

    var showAlertDisclaimer: String? = ""

    var media: List<ContentMediaList>? = null

    var appDefaultInListView: Boolean = false

    var appMapDoNotShow: Boolean = false

    var legacyId: String? = ""

    /**
     * A JSON null becomes an empty value, so this field stays non-null. propertyObject matches it
     * against Property.id.
     */
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var property: String = ""

    var location: ActivityLocation? = null

    var isFestival: Boolean = false
    /**
     * The JvmName keeps this function apart from the JVM getter of the isFestival property. It
     * returns only the flag, unlike isFestival(index), which also checks relationships.
     */
    @JvmName("isFestivalFn") fun isFestival(): Boolean = isFestival

    var isVenue: Boolean = false

    @JsonDeserialize(using = HtmlStringDeserializer::class)
    var duration: String? = null

    var primaryPromo: List<ContentObject> = emptyList()

    var dynamicCardButton: List<ContentObject> = emptyList()

    var dynamicSeries: List<DynamicSeriesHeader> = emptyList()

    var recommendedPOIs: List<ContentObjectList> = emptyList()

    var poiPresentedBy: List<ContentObjectList> = emptyList()

    val isFeatured: Boolean
        get() = appDefaultInListView

    var otherCollections: List<ContentObjectList>? = null

    var poiLinks: List<ContentObjectList> = emptyList()

    var ctaModule: List<ContentObject> = emptyList()

    var catalogue: List<ContentObjectList> = emptyList()

    var typeBadges: List<TypeBadge>? = emptyList()

    var interactiveModule: List<ContentObject> = emptyList()

    var menus: List<OfflineMenuItemModule> = emptyList()

    /**
     * Lazy, so it is computed on first read only; later changes to the direction strings are not
     * reflected. For example, "10.5" and "20.25" give a LatLng, while "abc" or a missing value
     * gives null.
     */
    val coordinate: LatLng? by lazy {
        val lat = latitudeForDirections?.toDoubleOrNull()
        val lng = longitudeForDirections?.toDoubleOrNull()
        if (lat != null && lng != null) LatLng(lat, lng) else null
    }

    var latitudeForDirections: String? = null

    var longitudeForDirections: String? = null

    var relatesTo: List<ActivityRelationship> = emptyList()

    var pageUrl: String? = null

    var mapFloorLevel: List<String> = emptyList()

    var showVenueLocation: String? = null

    var restaurantId: String? = null

    var parentFestivalContent: List<ContentObject> = emptyList()

    var seasonalStartDate: ZonedDateTime? = null

    var seasonalEndDate: ZonedDateTime? = null

    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var foodArrivalWindowApproachInterval: Int? = null

    @JsonDeserialize(using = FailableStringForIntDeserializer::class)
    var foodArrivalWindowExpireInterval: Int? = null

    var foodArrivalWindowStarted: String? = null

    var foodArrivalWindowApproaching: String? = null

    var foodArrivalWindowExpiring: String? = null

    var foodArrivalWindowPast: String? = null

    var foodOrderSubmitted: List<ContentObject>? = null

    var foodOrderConfirmed: List<ContentObject>? = null

    var foodOrderPlaced: List<ContentObject>? = null

    var foodOrderPickUp: List<ContentObject>? = null

    var foodOrderPickUpExpired: List<ContentObject>? = null

    var deliveryLocation: Boolean = false

    var deliveryNoTimeslots: List<ContentObject>? = null

    var tipInfo: List<ContentObject>? = null

    var looseArticlesPolicies: List<LooseArticlePolicy>? = null

    var heightRequirement: HeightRequirement? = null

    var indoorMap: List<ContentObject>? = null

    var feedback: List<FeedbackObject>? = null

    var dietaryRestrictions: List<DietaryOption>? = null

    var floorLevel: String? = null

    var floorLevelWayfindingInstructions: String? = null

    var habitatRange: String? = null

    var animalSize: String? = null

    var scientificName: String? = null

    var conservationStatus: String? = null

    var animalDiet: String? = null

    var conservationTip: String? = null

    /**
     * A marker needs both a parseable coordinate and appMapDoNotShow left false.
     */
    val hasLocation: Boolean get() = coordinate != null && !appMapDoNotShow

    /**
     * Composable because seasonalDates reads string resources. The JvmName avoids a clash with the
     * property's getter.
     */
    @Composable @JvmName("getSeasonalDatesFn") fun getSeasonalDates(): String? = seasonalDates

    val seasonalDates: String?
        @Composable get() {
            // These are copied into locals because mutable properties cannot be smart-cast to
            // non-null.
            val seasonalStartDate = seasonalStartDate
            val seasonalEndDate = seasonalEndDate

            if (seasonalStartDate != null && seasonalEndDate != null) {
                // With both dates, a single day shows one short date, and a range within one year
                // shows short dates without the year. A range across years shows the year on both
                // ends.
                return when {
                    isSameDay(seasonalStartDate, seasonalEndDate) -> seasonalStartDate.getHfeShortMonthDay()
                    isSameYear(seasonalStartDate, seasonalEndDate) -> "${seasonalStartDate.getHfeShortMonthDay()} - ${seasonalEndDate.getHfeShortMonthDay()}"
                    else -> "${seasonalStartDate.getHfeShortMonthDayYear()} - ${seasonalEndDate.getHfeShortMonthDayYear()}"
                }
            } else if (seasonalEndDate != null) {
                // With only an end date, the text is the schedule_until string followed by the
                // date with its year. The start-only branch below works the same way with
                // schedule_from.
                return "${stringResource(R.string.schedule_until)} ${seasonalEndDate.getHfeShortMonthDayYear()}"
            } else if (seasonalStartDate != null) {
                return "${stringResource(R.string.schedule_from)} ${seasonalStartDate.getHfeShortMonthDayYear()}"
            }

            return null
        }

    /**
     * This is true exactly when seasonalDates returns non-null.
     */
    val hasSeasonalDates: Boolean get() = seasonalStartDate != null || seasonalEndDate != null

    /**
     * A badge is shown when either bound is present. The trailing false does not change the
     * result.
     */
    val hasHeightRequirementBadge: Boolean
        get() =
            heightRequirement?.minHeight != null ||
                heightRequirement?.maxHeight != null ||
                false

    val hasIndoorMap: Boolean
        get() = (indoorMap?.size ?: 0) > 0

    /**
     * The text is trimmed first; a null habitatRange gives null.
     */
    val habitatRangeAsSpanned: Spanned?
        get() =
            habitatRange?.trim()?.let {
                getSpannedWithoutLinks(it)
            }

    /**
     * A mobile-ordering glyph is used only when the item has a restaurantId and food commerce is
     * enabled. marker() draws it when no theme icon exists, and it is part of the label cache key.
     */
    val specialMarker: IIcon?
        get() {
            if (restaurantId != null &&
                Config.Commerce.isFoodAvailable
            ) {
                return FontAwesomeRegularM.Icon.mobile
            }
            return null
        }

    override fun equals(other: Any?): Boolean {
        // When other is not an HFEActivity, the safe cast yields null, which never equals the
        // non-null id.
        return id == (other as? HFEActivity)?.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    // Below the dot zoom level a colored dot per property, above it a pin with the wait time or the activity icon
    fun marker(context: Context, zoom: Float, selected: Boolean): MarkerIconInfo? {
        val applicationContext = context.applicationContext
        // Services come from the application context's Hilt entry point, not from the caller's
        // context.
        val s = EntryPoints.get(applicationContext, AppServices::class.java)
        val index = s.info.index
        // There is no marker until the Index is loaded.
        if (index == null) {
            return null
        }
        val property = propertyObject(index)
        if (zoom < Config.Map.zoomForDots) {
            val op =
                if (property != null) {
                    // The dot cache is keyed by property id, so every activity in a property
                    // shares one dot. On a miss, the colorCircle layer of map_pin_dot is
                    // recolored. Only a fully built bitmap is cached; any failed step returns the
                    // generic dot without caching it.
                    MapPinFactory.dotCache[property.id] ?: run {
                        val color = property.actualColor
                        val d = ContextCompat.getDrawable(context, R.drawable.map_pin_dot)
                        ((d as? LayerDrawable)?.run {
                            (findDrawableByLayerId(R.id.colorCircle) as? GradientDrawable)?.let { cd ->
                                cd.setColor(color.getToColorStateList())
                                MapPinFactory.drawableToBitmap(this)?.let {
                                    BitmapDescriptorFactory.fromBitmap(it)
                                }
                            }
                        })?.also { MapPinFactory.dotCache[property.id] = it } ?: MapPinFactory.getDotIcon(context)
                    }
                } else {
                    MapPinFactory.getDotIcon(context)
                }
            // The dot is anchored at its center and gets 100f, where the pin branches below use
            // 200f or 210f.
            return MarkerIconInfo(op, Offset(0.5f, 0.5f), 100f)
        } else {
            // Wait-time pins are used only when getWaitTime yields a number. Otherwise the icon
            // pin branch further down runs.
            val waitTime = this.getWaitTime(s.info, s.position)
            if (waitTime != null) {
                val activityList = activityList(index)
                val op =
                    if (activityList != null) {
                        val colorStr = property?.color ?: "_"
                        // The key separates theme, list, color, selection and wait value. For
                        // example, no theme, list "rides", color "red", selected and wait 15 give
                        // "_rides_red__selected_wait_15". When there is no property, the color
                        // part is "_".
                        val key =
                            listOf(
                                poiTheme?.rawValue ?: "",
                                activityList.id,
                                colorStr,
                                if (selected) "_selected" else "",
                                "wait_$waitTime",
                            ).joinToString("_")
                        MapPinFactory.iconCache[key] ?: run {
                            // The pin color comes from the theme first, then the property, then
                            // gray. The icon branch below uses the same order.
                            val color = poiTheme?.mapPinColor(context) ?: property?.actualColor ?: Color.GRAY
                            MapPinFactory
                                .getPinBitmap(context, color, selected)
                                ?.let {
                                    // The wait number is drawn in 11sp bold at yPosition 1. The
                                    // card_wait_min string is then drawn in 8sp medium at the
                                    // default position.
                                    withTextOnTop(
                                        bitmap = it,
                                        context = context,
                                        text = waitTime.toString(),
                                        textColor = Color.BLACK,
                                        textSp = 11f,
                                        typeface =
                                            ResourcesCompat.getFont(
                                                context,
                                                R.font.montserrat_bold,
                                            ),
                                        yPosition = 1,
                                    )
                                }?.let {
                                    withTextOnTop(
                                        bitmap = it,
                                        context = context,
                                        text = context.getString(R.string.card_wait_min),
                                        textColor = Color.BLACK,
                                        textSp = 8f,
                                        typeface =
                                            ResourcesCompat.getFont(
                                                context,
                                                R.font.montserrat_medium,
                                            ),
                                    )
                                }?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                ?.also { MapPinFactory.iconCache[key] = it }
                                ?: MapPinFactory.getDotIcon(context)
                        }
                    } else {
                        MapPinFactory.getDotIcon(context)
                    }
                // Pins are anchored at the bottom center, and a selected pin gets the higher
                // value.
                return MarkerIconInfo(op, Offset(0.5f, 1f), if (selected) 210f else 200f)
            } else {
                val op =
                    activityList(index)?.let { activityList ->
                        val colorStr = property?.color ?: "_"
                        val eventMarker = specialMarker
                        // eventMarker?.name is joined as "null" when there is no special marker,
                        // which is still a stable key.
                        val key =
                            listOf(
                                poiTheme?.rawValue ?: "",
                                eventMarker?.name,
                                activityList.id,
                                colorStr,
                                if (selected) "_selected" else "",
                            ).joinToString("_")
                        MapPinFactory.labelCache[key] ?: run {
                            val color = poiTheme?.mapPinColor(context) ?: property?.actualColor ?: Color.GRAY
                            MapPinFactory
                                .getPinBitmap(context, color, selected)
                                ?.let {
                                    // The glyph and its typeface both come from the first present
                                    // of: theme icon, special marker, list icon. This keeps each
                                    // character paired with its own font.
                                    withTextOnTop(
                                        bitmap = it,
                                        context = context,
                                        text =
                                            (poiTheme?.mapPinIcon ?: eventMarker ?: activityList.fontAwesomeIcon)
                                                .character
                                                .toString(),
                                        textColor = (poiTheme?.mapPinColor(context) ?: Color.BLACK),
                                        textSp = 14f,
                                        typeface = (poiTheme?.mapPinIcon ?: eventMarker ?: activityList.fontAwesomeIcon).typeface.rawTypeface,
                                    )
                                }?.let { BitmapDescriptorFactory.fromBitmap(it) }
                                ?.also { MapPinFactory.labelCache[key] = it }
                                ?: MapPinFactory.getDotIcon(context)
                        }
                    } ?: MapPinFactory.getDotIcon(context)
                return MarkerIconInfo(op, Offset(0.5f, 1f), if (selected) 210f else 200f)
            }
        }
    }

    val about: Spanned?
        get() {
            // Returns null only when longDescription is null; a blank string still gives an empty
            // Spanned.
            val text = longDescription?.trim() ?: return null

            return getSpannedWithoutLinks(text)
        }

    /**
     * Never null; a missing description becomes "".
     */
    val strippedLongDescription: String
        get() = longDescription?.let { stripHtml(it) } ?: ""

    fun getWaitTime(
        info: Info,
        position: PositionManager,
    ): Int? {
        val index = info.index

        // Wait times are withheld when the Index is missing, or when the Index hides them off-park
        // and the position is outside the Index area.
        if (index == null || (index.hideWaitTimesOffPark && !position.isWithin(index))) {
            return null
        }

        val queue = info.snapshotItems[id] as WaitTime? ?: return null
        val waitTime = queue.waitTime

        // A number is returned only when the snapshot entry is marked valid.
        if (queue.isValid && waitTime != null) {
            return waitTime
        }
        return null
    }

    override val listItemtitle: String
        get() {
            return title ?: ""
        }

    /**
     * Checks in order: a show opens its own target, then a venue, then a list of related show ids,
     * else null. A venue with a calendar id is treated as a show.
     */
    internal fun poiDetailsScheduleViewType(index: Index): DetailsTarget? {
        return if (isShow) {
            DetailsTarget.ShowTarget(id)
        } else if (isShowVenue(index)) {
            DetailsTarget.VenueTarget(id)
        } else {
            val relatedShows = relatedShows(index)
            if (relatedShows.isNotEmpty()) {
                DetailsTarget.RelatedShows(relatedShows.map { it.id })
            } else {
                null
            }
        }
    }

    /**
     * Having any activityManagerCalendarId is what makes an item a show.
     */
    val isShow: Boolean
        get() = activityManagerCalendarId != null
    @JvmName("isShowFn") fun isShow(): Boolean = isShow

    fun isShowVenue(index: Index): Boolean {
        return if (isVenue) {
            true
        } else {
            // This is a reverse lookup: it scans every activity for a ShowVenue relationship
            // naming this id, so the cost grows with the Index size.
            index.activities?.any { r: HFEActivity ->
                r.hasRelationship(ActivityRelationshipType.ShowVenue, id)
            } ?: false
        }
    }

    /**
     * Any Festival relationship counts, whatever activity it targets.
     */
    val isFestivalMember: Boolean
        get() = hasRelationship(ActivityRelationshipType.Festival)

    val isConcert: Boolean
        get() = hasRelationship(ActivityRelationshipType.ConcertVenue)
    @JvmName("isConcertFn") fun isConcert(): Boolean = isConcert

    fun isConcertVenue(index: Index): Boolean {
        // This is a venue if some other activity names it in a ConcertVenue relationship;
        // isConcert is the forward side.
        return index.activities?.any { r: HFEActivity ->
            r.hasRelationship(ActivityRelationshipType.ConcertVenue, id)
        } ?: false
    }

    fun isExhibit(index: Index): Boolean {
        // This is an exhibit if some activity names it in an Exhibit relationship; isAnimal checks
        // the forward side.
        return index.activities?.any { r: HFEActivity ->
            r.hasRelationship(
                ActivityRelationshipType.Exhibit,
                id,
            )
        } ?: false
    }

    fun isFestival(index: Index): Boolean {
        return if (isFestival) {
            true
        } else {
            index.activities?.any { r: HFEActivity ->
                r.hasRelationship(
                    ActivityRelationshipType.Festival,
                    id,
                )
            } ?: false
        }
    }

    fun hasRelationship(
        type: ActivityRelationshipType,
        activityId: String,
    ): Boolean = relatesTo.any { r: ActivityRelationship -> r.type == type && r.activities.contains(activityId) }

    fun hasRelationship(type: ActivityRelationshipType): Boolean = relatesTo.any { r: ActivityRelationship -> r.type == type }

    /**
     * Only the first relationship entry of the given type is used, and ids missing from
     * activitiesById are dropped. For example, a Show entry with ids a and b, where only a exists,
     * yields [a].
     */
    fun relatedActivities(type: ActivityRelationshipType, index: Index): List<HFEActivity> =
        relatesTo.firstOrNull { r: ActivityRelationship -> r.type == type }?.activities
            ?.mapNotNull { id: String -> index.activitiesById[id] } ?: emptyList()

    val isAnimal: Boolean
        get() = hasRelationship(ActivityRelationshipType.Exhibit)

    /**
     * Returns null when either the list id or the Index is missing, or when activityListsIndexed
     * has no entry for the id.
     */
    fun activityList(index: Index?): ActivityList? =
        if (activityListId != null && index != null) {
            index.activityListsIndexed?.get(activityListId!!)
        } else {
            null
        }

    /**
     * An item with no floor levels, or a null map level, shows on every level. For example, levels
     * ["L1"] and a map level with id "L2" give false.
     */
    fun shouldShowOnMapLevel(mapLevel: MapLevel?): Boolean =
        if (mapLevel == null) {
            true
        } else if (this.mapFloorLevel.isEmpty()) {
            true
        } else {
            this.mapFloorLevel.contains(mapLevel.id)
        }

    fun isWithinSamePropertyForWayfinding(
        index: Index?,
        location: Location?,
    ): Boolean {
        if (index == null) return false
        if (location == null) return false

        // The config flag makes every item count as same-property once both Index and location
        // exist.
        if (Config.Map.forceSamePropertyForWayfinding.value) return true

        return propertyObject(index)?.isWithinProperty(location) == true
    }

    /**
     * Parsed from the raw string on every read.
     */
    val poiTheme: POITheme?
        get() = theme?.let { POITheme.fromRawValue(it) }

    /**
     * thumbnailImageUrl defaults to "", so appImage is used only when the JSON sets
     * thumbnailImageUrl to null.
     */
    override val thumbnail: String?
        get() = thumbnailImageUrl ?: appImage

    fun propertyObject(index: Index?): Property? {
        return index?.properties?.find { it.id == property }
    }

    fun parentActivities(index: Index): List<HFEActivity> =
        relatedActivities(
            ActivityRelationshipType.Parent,
            index,
        )

    fun venueForShow(index: Index?): HFEActivity? {
        if (index == null) return null

        // explicity venue location takes precedence over relations
        if (showVenueLocation != null) {
            // The explicit venue is used only for shows. For a non-show, or an id not in the
            // Index, this falls through to the ShowVenue relationship.
            index.activitiesById[showVenueLocation!!]?.let { if (isShow) return it }
        }

        return relatedActivities(ActivityRelationshipType.ShowVenue, index)
            .firstOrNull()
    }

    fun relatedShows(index: Index): List<HFEActivity> = relatedActivities(ActivityRelationshipType.Show, index)

    /**
     * A positive own interval wins; otherwise the Index value is taken as it is, and 30 is the
     * last fallback. For example, own 0 and Index 15 give 15, while both null give 30.
     */
    fun scheduleAlertMinValue(info: Info): Int {
        showAlertInterval?.let {
            if (it > 0) return it
        }
        info.index?.showAlertInterval?.let { return it }
        return 30
    }

    fun scheduleAlertMessage(info: Info): String {
        val ownDescription = showAlertDescription
        val indexDescription = info.index?.showAlertDescription
        val showMessage =
            when {
                // Whitespace-only text counts as empty. After the fallback choice, both
                // placeholders are filled, so "Starts in {interval}" with an interval of 15
                // becomes "Starts in 15".
                ownDescription != null && ownDescription.trim().isNotEmpty() -> stripHtml(ownDescription).trim()
                indexDescription != null && indexDescription.trim().isNotEmpty() -> stripHtml(indexDescription).trim()
                else -> getLocalized(R.string.schedule_alert_text_default)
            }
        return showMessage
            .replace("{title}", title ?: "")
            .replace("{interval}", scheduleAlertMinValue(info).toString())
    }

    fun scheduleAlertDisclaimer(info: Info): String {
        val ownDisclaimer = showAlertDisclaimer
        val indexDisclaimer = info.index?.showAlertDisclaimer
        val disclaimer =
            when {
                // This uses the same fallback order and placeholders as scheduleAlertMessage,
                // applied to the disclaimer fields.
                ownDisclaimer != null && ownDisclaimer.trim().isNotEmpty() -> stripHtml(ownDisclaimer).trim()
                indexDisclaimer != null && indexDisclaimer.trim().isNotEmpty() -> stripHtml(indexDisclaimer).trim()
                else -> getLocalized(R.string.schedule_alert_disclaimer_default)
            }
        return disclaimer
            .replace("{title}", title ?: "")
            .replace("{interval}", scheduleAlertMinValue(info).toString())
    }

    /**
     * This follows the same rule as scheduleAlertMinValue, using the ride wait-time fields.
     */
    fun waitTimeAlertMinValue(info: Info): Int {
        rideWaitTimeAlertInterval?.let {
            if (it > 0) return it
        }
        info.index?.rideWaitTimeAlertInterval?.let { return it }
        return 30
    }

    fun waitTimeAlertMessage(
        context: Context,
        info: Info,
    ): String {
        // HTML is stripped before the emptiness check, so text made only of markup falls through
        // to the next source. No placeholders are replaced here.
        val ownDescription = rideWaitTimeAlertDescription?.let { stripHtml(it) }?.trim()
        if (!ownDescription.isNullOrEmpty()) return ownDescription
        val indexDescription = info.index?.rideWaitTimeAlertDescription?.let { stripHtml(it) }?.trim()
        if (!indexDescription.isNullOrEmpty()) return indexDescription
        return context.getString(R.string.alerts_alert_text_default)
    }

    /**
     * The status comes from the same snapshot entry as getWaitTime, but without the off-park or
     * validity checks.
     */
    fun getStatus(info: Info): OperationStatus? = (info.snapshotItems[id] as WaitTime?)?.operationStatus

    @Composable
    fun distance(location: Location?): String? {
        // Gives null without a user location or without a coordinate. Otherwise the
        // Location.distanceTo result in meters is formatted.
        if (location == null) return null
        return coordinate?.let {
            distanceInFeetOrMiles(
                it.getAsLocation().distanceTo(location),
            )
        }
    }

    fun acceptsMobileFoodOrdering(commerce: CommerceManager): Boolean = commerceVenue(commerce)?.let {
        Config.Commerce.isFoodAvailable &&
            it.hasOnlineOrdering
    } ?: false

    /**
     * Adds isOpenToday to the checks in acceptsMobileFoodOrdering.
     */
    fun acceptsMobileFoodOrderingNow(commerce: CommerceManager): Boolean = commerceVenue(commerce)?.let { Config.Commerce.isFoodAvailable && it.hasOnlineOrdering && it.isOpenToday } ?: false

    /**
     * The venue is matched by restaurantId against CommerceManager.venues; with no restaurantId
     * there is no venue.
     */
    fun commerceVenue(commerce: CommerceManager): Venue? = restaurantId?.let { id -> CommerceManager.venues.find { it.id == id } }

    /**
     * Takes this item's events on the current show day, sorted by start with missing starts placed
     * at the current park time, and returns the first start in the future. For example, with
     * starts at 10:00 and 14:00 and a time of 12:00, it returns 14:00.
     */
    fun nextShowTime(info: Info): ZonedDateTime? =
        info
            .getCurrentShowDay()
            ?.getCalendarActivityByActivityId(id)
            ?.events
            ?.sortedBy { e -> e.from ?: nowInPark() }
            ?.firstOrNull { e -> e.from?.isInFuture() == true }
            ?.from

    /**
     * Among activities naming this venue in a ConcertVenue relationship, this keeps those starting
     * today or later and returns the one with the earliest start.
     */
    fun nextUpcomingConcert(index: Index): HFEActivity? {
        return index.activities
            ?.filter { concert ->
                concert.hasRelationship(ActivityRelationshipType.ConcertVenue, id)
            }?.filter {
                it.seasonalStartDate?.isInFutureOrToday() == true
            }?.minByOrNull {
                it.seasonalStartDate ?: getZonedDateTimeMax()
            }
    }

    fun festivalForFestivalShow(index: Index): HFEActivity? = relatedActivities(ActivityRelationshipType.Festival, index).firstOrNull()

    fun concertVenueForConcert(index: Index): HFEActivity? = relatedActivities(ActivityRelationshipType.ConcertVenue, index).firstOrNull()

    fun exhibitForAnimal(index: Index): HFEActivity? = relatedActivities(ActivityRelationshipType.Exhibit, index).firstOrNull()

    /**
     * Checks concert venue first, then show venue, then exhibit, and returns the first one found.
     */
    fun linkedVenueOfAnyKind(index: Index): HFEActivity? = concertVenueForConcert(index) ?: venueForShow(index) ?: exhibitForAnimal(index)

    /**
     * The option is offered only for a show with a calendar entry that is not all-day and that
     * still allows an alert for this day.
     */
    fun shouldShowScheduleAlertOption(
        info: Info,
        calendarActivity: CalendarActivity?,
    ): Boolean =
        isShow &&
            calendarActivity != null &&
            !calendarActivity.isAllDayEvent &&
            calendarActivity.canStillSetAlertForThisDay(info)

    /**
     * The wait must exceed the threshold strictly. For example, a wait of 45 against 30 gives
     * true, while a wait of 30 gives false.
     */
    fun shouldShowWaitTimeAlertOption(
        info: Info,
        position: PositionManager,
    ): Boolean = getWaitTime(info, position)?.let { it > waitTimeAlertMinValue(info) } == true

    /**
     * A show with a location is placed on the map only when it is on the current show day's
     * calendar. Other located items are always placed.
     */
    fun showOnMap(info: Info): Boolean {
        return if (hasLocation) {
            if (isShow) {
                info.getCurrentShowDay()?.getCalendarActivityByActivityId(id) != null
            } else {
                true
            }
        } else {
            false
        }
    }

    fun hasWaitTimeOrShowTime(
        info: Info,
        position: PositionManager,
    ): Boolean = getWaitTime(info, position) != null || nextShowTime(info) != null

    /**
     * Returns the same parsed theme as poiTheme.
     */
    override fun shriTheme(): POITheme? = poiTheme

    /**
     * Returns the first available hunt that relates to this item and that the user has not opted
     * out of.
     */
    override fun relevantScavengerHuntFor(
        info: Info,
        manager: ScavengerHuntManager,
    ): ScavengerHunt? =
        info.availableScavengerHunts.firstOrNull { sh -> sh.isRelated(this) && !ScavengerHuntManager.isOptedOut(sh) }

    /**
     * Items with a null restrictToPOIs never match.
     */
    override fun scavengerHuntItem(sh: ScavengerHunt): ScavengerHuntItem? =
        sh.items.firstOrNull { item -> item.restrictToPOIs?.contains(id) == true }

    companion object
}
