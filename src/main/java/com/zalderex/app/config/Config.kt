/*
 * Holds app settings read from Android resources, grouped by feature into nested objects for API
 * endpoints, sync timing, the map, shows, commerce, schedule and other UI options, and region.
 * Most values are computed once on first access with Kotlin lazy and then cached. Those typed as
 * Lazy must be read through value, while those declared with by lazy read as plain properties. The
 * sync helpers and the food-availability check are not cached and recompute on every call, the
 * latter from live session state reached through ServiceLocator.
 */
package com.zalderex.app.config

import com.dollywood.parkguide.R
import com.zalderex.app.composables.screens.schedule.ScheduleMode
import com.zalderex.app.extensions.getBoolResource
import com.zalderex.app.extensions.getColorFromResource
import com.zalderex.app.extensions.getFloatFromResource
import com.zalderex.app.extensions.getIntResource
import com.zalderex.app.extensions.getLocalized
import com.zalderex.app.extensions.getStringArrayResource
import com.zalderex.app.service.DataSync
import com.zalderex.app.service.ServiceLocator
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Duration.Companion.minutes

object Config {

    object API {
        /**
         * Each endpoint string is resolved on first read and cached, so resource changes after
         * that point are not picked up.
         */
        val siteId: String by lazy { getLocalized(R.string.config_api_site_id) }
        val contentBaseUrl: String by lazy { getLocalized(R.string.config_api_content_base_url) }
        val commerceBaseUrl: String by lazy { getLocalized(R.string.config_api_commerce_base_url) }
        val commerceApiKey: String by lazy { getLocalized(R.string.config_api_commerce_api_key) }
        val waitTimesApi: String by lazy { getLocalized(R.string.config_api_wait_times) }
        val accountBaseUrl: String by lazy { getLocalized(R.string.config_account_base_url) }
        val freedomPayBaseUrl: String by lazy { getLocalized(R.string.config_freedompay_base_url) }
    }

    object Sync {
        /**
         * The resource integer is multiplied by 1000 once, so a stored 30 yields 30000.
         */
        val checkInterval: Lazy<Long> = lazy { getIntResource(R.integer.config_sync_check).toLong() * 1000 }

        /**
         * The when has no else branch, so it must list every DataSync subtype. Index, scavenger
         * hunts, media and menu items share one max-age resource. The value is read again on every
         * call rather than cached.
         */
        fun getMaxAge(sync: DataSync<*>): Long {
            return when (sync) {
                is DataSync.IndexDataSync,
                is DataSync.ScavengerHuntsDataSync,
                is DataSync.MediaDataSync,
                is DataSync.MenuItemsDataSync -> getIntResource(R.integer.config_sync_index_maxage).toLong()
                is DataSync.ShowsDataSync -> getIntResource(R.integer.config_sync_shows_maxage).toLong()
                is DataSync.RoutesDataSync -> getIntResource(R.integer.config_sync_routes_maxage).toLong()
                is DataSync.WaitTimesDataSync -> getIntResource(R.integer.config_sync_wait_times_maxage).toLong()
            }
        }

        /**
         * Uses the same grouping of syncs as getMaxAge but reads the update-interval resources, so
         * the two stay paired per sync kind.
         */
        fun getUpdateInterval(sync: DataSync<*>): Long {
            return when (sync) {
                is DataSync.IndexDataSync,
                is DataSync.ScavengerHuntsDataSync,
                is DataSync.MediaDataSync,
                is DataSync.MenuItemsDataSync -> getIntResource(R.integer.config_sync_index_update).toLong()
                is DataSync.ShowsDataSync -> getIntResource(R.integer.config_sync_shows_update).toLong()
                is DataSync.RoutesDataSync -> getIntResource(R.integer.config_sync_routes_update).toLong()
                is DataSync.WaitTimesDataSync -> getIntResource(R.integer.config_sync_wait_times_update).toLong()
            }
        }
    }

    object Map {
        val minZoom: Lazy<Float> = lazy { getFloatFromResource(R.dimen.config_map_min_zoom) }

        val maxZoom: Lazy<Float> = lazy { getFloatFromResource(R.dimen.config_map_max_zoom) }

        val zoomForDots: Float by lazy { getFloatFromResource(R.dimen.config_map_zoom_for_dots) }
        /**
         * Returns the same cached value as the zoomForDots property.
         */
        fun zoomForDots(): Float = zoomForDots

        /**
         * The color int is written as unpadded hex after a hash, so opaque 0xFF112233 becomes
         * "#ff112233". The style paints all features and arterial road geometry in that color and
         * hides every label.
         */
        val mapStyleJson: Lazy<String> = lazy {
            val background = "#" + Integer.toHexString(getColorFromResource(R.color.mapStyleBackground))
            """
[
    {
      "featureType": "all",
      "stylers": [
        { "color": "$background" }
      ]
    },{
      "featureType": "road.arterial",
      "elementType": "geometry",
      "stylers": [
        { "color": "$background" }
      ]
    },{
      "elementType": "labels",
      "stylers": [
        { "visibility": "off" }
      ]
    }
]
            """.trimIndent()
        }

        val routingFile: String by lazy { getLocalized(R.string.config_map_directions) }

        val routingMethods: Lazy<List<RoutingMethod>> = lazy {
            // Entries that RoutingMethod.fromRawValue returns null for are dropped silently, so an
            // unrecognised name only shortens the list.
            getStringArrayResource(R.array.config_map_routing_methods).mapNotNull { RoutingMethod.fromRawValue(it) }
        }

        /**
         * The routing methods offered side by side as modes of transport in the wayfinding sheet.
         */
        val multimodalRouting: Lazy<List<RoutingMethod>> = lazy {
            getStringArrayResource(R.array.config_map_multimodal_routing).mapNotNull { RoutingMethod.fromRawValue(it) }
        }

        /**
         * In-park directions offer the mode picker and the driving button.
         */
        val multistopRouting: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_map_multistop_routing) }

        /**
         * The !! makes the first access throw if the configured default name is not recognised by
         * fromRawValue.
         */
        val routingMethodDefault: Lazy<RoutingMethod> = lazy {
            RoutingMethod.fromRawValue(getLocalized(R.string.config_map_routing_method_default))!!
        }

        val routingShowsAlternativesInPreview: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_map_routing_shows_alternatives_in_preview) }

        val useDensitySpecificTiles: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_map_density_specific_tiles) }

        val usesLocation: Boolean by lazy { getBoolResource(R.bool.config_uses_location) }
        fun isLocationUsed(): Boolean = usesLocation

        /**
         * Reading this forces routingMethods to load, and wayfinding counts as used exactly when
         * at least one configured method parsed.
         */
        val usesWayfinding: Boolean by lazy { routingMethods.value.isNotEmpty() }

        val usesQRCode: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_uses_qr_code_for_location) }

        val forceSamePropertyForWayfinding: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_force_same_property_for_wayfinding) }
    }

    object Shows {
        val monthsInAdvance: Lazy<Int> = lazy { getIntResource(R.integer.config_shows_months_in_advance) }
    }

    object Commerce {
        val ticketForceReloadThrottling: Lazy<Int> = lazy { getIntResource(R.integer.config_commerce_ticket_force_reload_throttling) }
        val usesAccount: Boolean by lazy { getBoolResource(R.bool.config_uses_account) }
        val commerceSpecificPromotionTypeId: Lazy<Int> = lazy { getIntResource(R.integer.config_commerce_specific_promotion_type_id) }
        val commerceSaleFlowId: Lazy<Int> = lazy { getIntResource(R.integer.config_commerce_sale_flow_id) }
        val commerceEntitlementRedemptionSaleFlowId: Int by lazy { getIntResource(R.integer.config_commerce_entitlement_redemption_sale_flow_id) }
        val commerceDefaultTags: Lazy<List<String>> = lazy { getStringArrayResource(R.array.config_commerce_default_tags) }
        val commerceDefaultUpdateInterval: Long by lazy { getIntResource(R.integer.config_commerce_default_update_interval).toLong() }
        /**
         * Hard-coded rather than read from resources. Only "cart" overrides the default interval,
         * at 2 * 60 = 120.
         */
        val commerceCustomUpdateIntervals: kotlin.collections.Map<String, Long> by lazy { mapOf("cart" to 2 * 60L) }

        /**
         * Computed eagerly when Commerce is first initialised: 5 minutes gives 300.
         */
        val ticketReloadIntervalSeconds = 5.minutes.inWholeSeconds

        val ticketsEnabled: Boolean by lazy { getBoolResource(R.bool.config_commerce_tickets_enabled) }

        val isFoodEnabled: Boolean by lazy { getBoolResource(R.bool.config_commerce_food_enabled) }
        /**
         * The JVM name is changed because the property getter and this function would otherwise
         * both compile to isFoodEnabled() and clash.
         */
        @JvmName("isFoodEnabledFn")
        fun isFoodEnabled(): Boolean = isFoodEnabled

        // When the index restricts food to passholders, only passholders get it
        val isFoodAvailable: Boolean get() = isFoodAvailable()
        /**
         * Not cached, so it is re-evaluated on each call. It is false when food is disabled.
         * Otherwise it is true when the index flag is false, null or the index is missing, or when
         * the user manager is refreshing. Example: food enabled, flag true, not refreshing gives
         * false.
         */
        @JvmName("isFoodAvailableFn")
        fun isFoodAvailable(): Boolean = isFoodEnabled &&
            (ServiceLocator.sessionService.info.index?.forcePassholderOnlyFood != true ||
                ServiceLocator.sessionService.userManager.isRefreshing())

    }

    object Others {
        val passValidationRegex: String by lazy { getLocalized(R.string.config_pass_validation_regex) }
        /**
         * Host list is loaded once from a string-array resource and then kept as a list.
         */
        val webviewAuthHosts: List<String> by lazy { getStringArrayResource(R.array.config_webview_auth_whitelist) }
        val isWaitTimesEnabled: Boolean by lazy { getBoolResource(R.bool.config_has_wait_times) }
        /**
         * Renamed on the JVM for the same getter clash as isFoodEnabledFn.
         */
        @JvmName("isWaitTimesEnabledFn")
        fun isWaitTimesEnabled(): Boolean = isWaitTimesEnabled

        val poiDetailsMapHasGradient: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_details_map_uses_gradient) }

        val hideScheduleOnExploreDestination: Boolean by lazy { getBoolResource(R.bool.config_hide_schedule_on_explore_destination) }

        val hideAlwaysOpenAtScheduleForTopLevel: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_hide_always_open_at_schedule_for_top_level) }

        val scheduleDefaultExpanded: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_schedule_default_expanded) }
        val scheduleCanCollapseInfoHours: Lazy<Boolean> = lazy { getBoolResource(R.bool.config_schedule_can_collapse_info_hours) }

        /**
         * Only the exact value "alpha" selects ScheduleMode.Alpha. Any other configured value
         * falls back to ScheduleMode.Time.
         */
        val scheduleDefaultOrder: Lazy<ScheduleMode> = lazy {
            when (getLocalized(R.string.config_schedule_default_order)) {
                "alpha" -> ScheduleMode.Alpha
                else -> ScheduleMode.Time
            }
        }
    }

    object Region {
        /**
         * A fixed locale, set eagerly and not read from resources.
         */
        val defaultLocale: Locale = Locale.US
        /**
         * TimeZone.getTimeZone falls back to GMT for an unknown id instead of failing.
         */
        val timeZone: TimeZone by lazy { TimeZone.getTimeZone(getLocalized(R.string.config_default_timezone)) }
        /**
         * Parses the same resource as timeZone, but ZoneId.of throws on an invalid id, so the two
         * can disagree when the setting is bad.
         */
        val zoneId: ZoneId by lazy { ZoneId.of(getLocalized(R.string.config_default_timezone)) }
    }
}
