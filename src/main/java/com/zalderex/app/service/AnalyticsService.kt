/*
 * An application-wide singleton forwards app activity to Firebase Analytics in two ways: user
 * properties that follow observed state, and events that callers log explicitly. On first access,
 * its init block starts snapshot-flow observers on a main-thread coroutine scope. These observers
 * re-set user properties whenever session, user or list state changes. trackEvent builds a
 * parameter Bundle for each event type, appends the screen, tab and sub-tab context, picks an
 * event name and logs it. trackScreenView logs a screen_view and then stores the screen, tab and
 * sub-tab that later events and the next screen view read, so a screen should be reported before
 * the events raised on it.
 */
package com.zalderex.app.service

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.zalderex.app.application.HFEApp
import com.zalderex.app.composables.navigation.TabItem
import com.zalderex.app.service.AppScreen as ScreenEvent
import com.zalderex.app.composables.views.tickets.TicketsTab
import com.zalderex.app.extensions.asBoolString
import com.zalderex.app.extensions.lowercased
import com.zalderex.app.model.ParkList
import com.zalderex.app.model.api.Product
import com.zalderex.app.model.api.TicketType
import com.zalderex.app.model.api.analyticsCart
import com.zalderex.app.model.api.analyticsProduct
import com.zalderex.app.model.api.analyticsProductDetails
import com.zalderex.app.model.api.analyticsProductList
import com.zalderex.app.model.api.analyticsProductListForItems
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Being a Kotlin object, the single instance and its init block are created on first access, so
 * the user-property observers only start once some code touches the tracker.
 */
object AnalyticsTracker {

    /**
     * The observers are collected on the main dispatcher, which matches the Compose snapshot state
     * they read. An uncaught exception from a collector goes to this handler, which prints the
     * stack trace instead of passing it to the thread's default handler.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    )

    /**
     * Holds the screen last passed to trackScreenView. trackEvent reads it for the "screen"
     * parameter, and the next screen view reads it as "previousScreen" before overwriting it.
     */
    var currentScreen: ScreenEvent? = null
    /**
     * Holds the tab passed with the last screen view; trackEvent attaches its analytics name as
     * "tab".
     */
    var currentTab: TabItem? = null
    /**
     * Holds the "subTab" value left in the last screen-view bundle. That value comes from a
     * MyLists, ManageAlerts or Entitlements screen, or from a selected tickets tab, and is null
     * when none of them supplied one.
     */
    private var currentSubTab: String? = null

    var lastSearchTerm: String? = null

    /**
     * Uses the Firebase KTX accessor, which returns the analytics instance of the default Firebase
     * app.
     */
    private val analytics: FirebaseAnalytics = Firebase.analytics
    /**
     * Stays null until the first trackNotificationPermission call, so that first check always
     * differs from the stored value and writes the user property. It is public Compose state, so
     * UI can observe the last known permission.
     */
    val notificationPermissionState: MutableState<Boolean?> = mutableStateOf(null)

    /**
     * Runs once, when the object is first touched; from then on the observers run for the life of
     * the process.
     */
    init {
        trackUserProperties()
    }

    // Keeps the user properties in sync with the observed app state
    private fun trackUserProperties() {
        // The position and info objects are captured once here, so every observer below keeps
        // reading these same instances.
        val sessionService = ServiceLocator.sessionService
        val position = sessionService.position
        val info = sessionService.info

        // snapshotFlow emits the current value when collection starts, then again each time the
        // Compose state read in the block changes to a different value. Each emission therefore
        // re-sends the derived properties.
        snapshotFlow { UserManager.isSynced }
            .onEach { trackFoodOrderStatus() }
            .launchIn(scope)

        // The property is re-derived from the current position and the session info on each
        // location change. Firebase removes a user property that is set to null, so if no property
        // is found the value is cleared rather than kept from before.
        snapshotFlow { position.location }
            .onEach { analytics.setUserProperty("currentProperty", position.currentProperty(info)?.name) }
            .launchIn(scope)

        // position.isAuthorized is read again here instead of using the emitted value; both hold
        // the same Boolean at emission time.
        snapshotFlow { position.isAuthorized }
            .onEach { analytics.setUserProperty("locationPermission", position.isAuthorized.asBoolString) }
            .launchIn(scope)

        // A change to either the sync flag or the order list re-runs trackFoodOrderStatus, so both
        // food properties are re-sent together.
        snapshotFlow { UserManager.foodOrders }
            .onEach { trackFoodOrderStatus() }
            .launchIn(scope)

        // isSynced has a second, separate observer so that a sync change also refreshes the ticket
        // properties; each of the two collectors gets its own emissions.
        snapshotFlow { UserManager.isSynced }
            .onEach { trackTicketStatus() }
            .launchIn(scope)

        snapshotFlow { UserManager.upcomingTickets }
            .onEach { trackTicketStatus() }
            .launchIn(scope)

        // The emitted eligibility flag is sent as the "loggedIn" property.
        snapshotFlow { UserManager.isEligible }
            .onEach { analytics.setUserProperty("loggedIn", it.asBoolString) }
            .launchIn(scope)

        // Only emptiness is reported: any non-empty collection of lists sets "hasLists" to the
        // true string.
        snapshotFlow { MyListsManager.allLists }
            .onEach { analytics.setUserProperty("hasLists", it.isNotEmpty().asBoolString) }
            .launchIn(scope)

        // The font scale is read once, when the tracker starts, and is not observed afterwards.
        // For example, a scale of 1.15f is stored as the string "1.15" until the next process
        // start.
        val fontScale = HFEApp.context.resources.configuration.fontScale.toString()
        analytics.setUserProperty("fontScale", fontScale)
    }

    /**
     * Sets both food-order user properties from the current UserManager state.
     * "hasActiveFoodOrders" is true only if at least one order reports isActive, so an empty list
     * gives false.
     */
    private fun trackFoodOrderStatus() {
        val userManager = UserManager
        analytics.setUserProperty("hasFoodOrders", userManager.isSynced.asBoolString)
        analytics.setUserProperty("hasActiveFoodOrders", userManager.foodOrders.any { it.isActive }.asBoolString)
    }

    /**
     * Inside with(UserManager), upcomingTickets resolves to the manager's list, which is scanned
     * once per ticket type. For example, a list holding only one Pass sets hasTickets false,
     * hasPasses true and hasAddons false.
     */
    private fun trackTicketStatus() = with(UserManager) {
        analytics.setUserProperty("hasTickets", upcomingTickets.any { it.type == TicketType.Ticket }.asBoolString)
        analytics.setUserProperty("hasPasses", upcomingTickets.any { it.type == TicketType.Pass }.asBoolString)
        analytics.setUserProperty("hasAddons", upcomingTickets.any { it.type == TicketType.AddOn }.asBoolString)
    }

    /**
     * Builds the parameters for one event, adds the navigation context and logs it under a name
     * chosen by a second when. The first when ends in else, so an unlisted event type logs with
     * only context parameters. The second when has no else, so every event type must be given a
     * name there.
     */
    fun trackEvent(event: AnalyticsEvent) {
        // The permission property is refreshed first, so a change made in system settings is
        // recorded before this event is sent.
        trackNotificationPermission()
        val bundle = Bundle()
        // The cases grouped here and the final else add no event-specific parameters. The context
        // keys appended after the when are still added for them.
        when (event) {
            AnalyticsEvent.LoggedIn,
            AnalyticsEvent.LoggedOut,
            AnalyticsEvent.CreatedAccount,
            AnalyticsEvent.ChangedPassword,
            AnalyticsEvent.PasswordRecovery,
            AnalyticsEvent.LogInFailed,
            AnalyticsEvent.FeedbackIgnore,
            AnalyticsEvent.FoodOrderResume,
            AnalyticsEvent.PressedEnableNotificationsAfterCheckout,
            AnalyticsEvent.CommerceCartReturnToMenu,
            AnalyticsEvent.CommerceCartClearOrder -> Unit

            is AnalyticsEvent.ExploreCategory -> {
                // A missing title is sent as an empty string, so the "activityList" key is present
                // on every event of this type.
                bundle.putString("activityList", event.activityList.title ?: "")
            }

            is AnalyticsEvent.MapMarker -> {
                bundle.putString("activity", event.activity.title ?: "")
            }

            is AnalyticsEvent.PropertyFilter -> {
                bundle.putString("property", event.property.name)
                bundle.putBoolean("newStatus", event.newStatus)
            }

            is AnalyticsEvent.WayfindingPreview -> {
                bundle.putString("activity", event.activity.title ?: "")
                bundle.putString("wayfindingMethod", event.method)
                bundle.putBoolean("crossProperty", event.crossProperty)
            }

            is AnalyticsEvent.Wayfinding -> {
                bundle.putString("activity", event.activity.title ?: "")
                bundle.putString("wayfindingMethod", event.method)
                bundle.putBoolean("crossProperty", event.crossProperty)
            }

            is AnalyticsEvent.Search -> {
                // The search term is trimmed of surrounding whitespace and then passed through
                // lowercased before it is logged; the result count is logged unchanged.
                bundle.putString("search_term", event.term.trim().lowercased)
                bundle.putInt("searchResultCount", event.results)
            }

            is AnalyticsEvent.SocialSharing -> {
                bundle.putString("activity", event.activity.title ?: "")
                bundle.putString("url", event.url)
            }

            is AnalyticsEvent.CreatedList -> {
                bundle.putString("listName", event.listName)
            }

            is AnalyticsEvent.DeletedList -> {
                bundle.putString("listName", event.listName)
            }

            is AnalyticsEvent.AddedToList -> {
                // The item itself supplies the parameter key through analyticsKey, so the key name
                // depends on the kind of item added; the value is its listItemtitle.
                bundle.putString(event.item.analyticsKey, event.item.listItemtitle)
                bundle.putString("listName", event.listName)
            }

            is AnalyticsEvent.DeletedFromList -> {
                bundle.putString(event.item.analyticsKey, event.item.listItemtitle)
                bundle.putString("listName", event.listName)
            }

            is AnalyticsEvent.ListItemMarkedAsComplete -> {
                bundle.putString(event.item.analyticsKey, event.item.listItemtitle)
                bundle.putString("listName", event.listName)
            }

            is AnalyticsEvent.ListItemDeleted -> {
                bundle.putString(event.item.analyticsKey, event.item.listItemtitle)
                bundle.putString("listName", event.listName)
            }

            is AnalyticsEvent.CopiedParkList -> {
                bundle.putString("listName", event.listName)
            }

            is AnalyticsEvent.AddedWaitTimeAlert -> {
                bundle.putString("activity", event.activity.title ?: "")
                // A null wait time is logged as 0, so the parameter is present on every wait-time
                // alert event.
                bundle.putInt("waitTime", event.waitTime ?: 0)
            }

            is AnalyticsEvent.ShowedWaitTimeAlert -> {
                bundle.putString("activity", event.activity.title ?: "")
                bundle.putInt("waitTime", event.waitTime ?: 0)
            }

            is AnalyticsEvent.DeletedWaitTimeAlert -> {
                bundle.putString("activity", event.activity.title ?: "")
                bundle.putInt("waitTime", event.waitTime ?: 0)
            }

            is AnalyticsEvent.AddedScheduleAlert -> {
                bundle.putString("activity", event.activity.title ?: "")
                // A null show time is logged as an empty string.
                bundle.putString("showTime", event.showTime ?: "")
            }

            is AnalyticsEvent.ShowedScheduleAlert -> {
                bundle.putString("activity", event.activity.title ?: "")
                bundle.putString("showTime", event.showTime ?: "")
            }

            is AnalyticsEvent.DeletedScheduleAlert -> {
                bundle.putString("activity", event.activity.title ?: "")
                bundle.putString("showTime", event.showTime ?: "")
            }

            is AnalyticsEvent.DynamicAction -> {
                val info = event.info

                // The action contributes its own parameters, built with the session info. "module"
                // and "deeplink" are put afterwards and replace any action parameters with those
                // same keys.
                bundle.putAll(event.action.paramsForAnalytics(info))

                bundle.putString("module", event.module.nameForAnalytics)
                // The deeplink parameter is added only when a URL is present, and it is stored as
                // its string form.
                event.deeplinkUrl?.let {
                    bundle.putString("deeplink", it.toString())
                }
            }

            is AnalyticsEvent.NotificationPermissions -> {
                // Notification permission status is logged by its rawValue, while location status
                // below uses nameForAnalytics.
                bundle.putString("status", event.status.rawValue)
            }

            is AnalyticsEvent.LocationPermissions -> {
                bundle.putString("status", event.status.nameForAnalytics)
            }

            is AnalyticsEvent.FeedbackRating -> {
                bundle.putInt("rating", event.rating)
            }

            is AnalyticsEvent.QrCodeLocationScanned -> {

            }

            is AnalyticsEvent.CommerceViewItemList -> {
                bundle.putAll(analyticsProductList(null as List<Product>?))
            }

            is AnalyticsEvent.CommerceSelectItem -> {
                bundle.putAll(analyticsProductList(listOfNotNull<Product>(null)))
            }

            is AnalyticsEvent.CommerceRestaurantMenuList -> {
                // With null categories the event still logs as view_item_list, but with only the
                // context parameters.
                if (event.categories != null) {
                    bundle.putAll(
                        analyticsProductList(
                            categories = event.categories,
                            venueId = event.venueId,
                            venueName = event.venueName,
                            subtype = event.subtype
                        )
                    )
                }
            }

            is AnalyticsEvent.CommerceSelectRestaurantMenuItem -> {
                // listOfNotNull turns a single nullable item into a one-element list, or an empty
                // list when the item is null.
                bundle.putAll(
                    analyticsProductListForItems(
                        items = listOfNotNull(event.item),
                        venueId = event.venueId,
                        venueName = event.venueName,
                        subtype = event.subtype
                    )
                )
            }

            is AnalyticsEvent.CommerceViewProductDetails -> {
                // The product-detail parameters come from the model helper and are merged into the
                // event bundle.
                bundle.putAll(analyticsProductDetails(event.product))
            }

            is AnalyticsEvent.CommerceViewRestaurantMenuItemDetails -> {
                bundle.putAll(event.item.analyticsProductDetails())
            }

            is AnalyticsEvent.CommerceAddProductsToCart -> {
                bundle.putAll(
                    Bundle().apply {
                        // Currency is fixed to USD. "value" is the event total as a Double, and
                        // "items" holds the event's products as a parcelable array.
                        putString("currency", "USD")
                        putDouble("value", event.total)
                        putString("type", event.type.analyticsName)
                        putParcelableArray("items", event.products.toTypedArray())
                    }
                )
            }

            is AnalyticsEvent.CommerceAddRestaurantMenuItemToCart -> {
                bundle.putAll(
                    Bundle().apply {
                        putString("currency", "USD")
                        putDouble("value", event.total)
                        // Restaurant menu items are always typed as the Food session type, with
                        // the order subtype kept separately. The item is converted with its
                        // quantity, and a null conversion leaves an empty items array.
                        putString("type", APISessionType.Food.analyticsName)
                        putString("subtype", event.subtype.analyticsName)
                        putParcelableArray(
                            "items", listOfNotNull(event.item.analyticsProduct(event.quantity)).toTypedArray()
                        )
                    }
                )
            }

            is AnalyticsEvent.CommerceRemoveItemFromCart -> {
                bundle.putAll(
                    Bundle().apply {
                        putString("currency", "USD")
                        putDouble("value", event.total)
                        putString("type", event.type.analyticsName)
                        // The single removed item is wrapped into an array, which stays empty when
                        // the item is null.
                        putParcelableArray("items", listOfNotNull(event.item).toTypedArray())
                    }
                )
            }

            is AnalyticsEvent.CommerceViewCart -> {
                // The cart helper builds the complete cart parameter set for the given session
                // type, and putAll copies it into the event bundle.
                bundle.putAll(event.cart.analyticsCart(type = event.type))
            }

            is AnalyticsEvent.CommerceBeginCheckout -> {
                bundle.putAll(event.cart.analyticsCart(type = event.type))
            }

            is AnalyticsEvent.CommerceAddPaymentInfo -> {
                // With no cart, no cart parameters are added. When a cart is present, a null
                // result from analyticsCart falls back to an empty Bundle so that putAll gets a
                // non-null argument.
                if (event.cart != null) {
                    bundle.putAll(
                        event.cart.analyticsCart(
                            paymentType = event.paymentType, type = event.type
                        ) ?: Bundle()
                    )
                }
            }

            is AnalyticsEvent.CommercePurchase -> {
                // The same pattern as the payment case: a missing cart or a null helper result
                // adds nothing beyond the context parameters.
                if (event.cart != null) {
                    bundle.putAll(event.cart.analyticsCart(type = event.type) ?: Bundle())
                }
            }

            is AnalyticsEvent.FoodOrderStart -> {
                // Records whether an order was already in progress when the food-order flow
                // started.
                bundle.putBoolean("orderInProgress", event.orderInProgress)
            }

            is AnalyticsEvent.PickedCartTimeslot -> {
                // Missing names fall back to "no-title" and "no-name" here, whereas activity
                // titles elsewhere fall back to an empty string.
                bundle.putString("restaurant", event.restaurant.title ?: "no-title")
                bundle.putString("venue", event.venue.displayName ?: "no-name")

                // The subtype is derived from the restaurant rather than passed in:
                // deliveryLocation true gives Delivery, and false gives Pickup.
                val subtype = if (event.restaurant.deliveryLocation) FoodOrderSubType.Delivery else FoodOrderSubType.Pickup
                bundle.putString("subtype", subtype.analyticsName)
            }

            is AnalyticsEvent.ChangedCartTimeslot -> {
                bundle.putString("restaurant", event.restaurant.title ?: "no-title")
                bundle.putString("venue", event.venue.displayName ?: "no-name")

                val subtype = if (event.restaurant.deliveryLocation) FoodOrderSubType.Delivery else FoodOrderSubType.Pickup
                bundle.putString("subtype", subtype.analyticsName)
            }

            is AnalyticsEvent.ChangedOrderTimeslot -> {
                bundle.putString("restaurant", event.restaurant.title ?: "no-title")
                bundle.putString("venue", event.venue.displayName ?: "no-name")
                // The order status is logged as the raw string carried by the event.
                bundle.putString("status", event.status)

                val subtype = if (event.restaurant.deliveryLocation) FoodOrderSubType.Delivery else FoodOrderSubType.Pickup
                bundle.putString("subtype", subtype.analyticsName)
            }

            is AnalyticsEvent.TimeslotsUnavailable -> {
                bundle.putString("restaurant", event.restaurant.title ?: "no-title")
                bundle.putString("venue", event.venue.displayName ?: "no-name")

                val subtype = if (event.restaurant.deliveryLocation) FoodOrderSubType.Delivery else FoodOrderSubType.Pickup
                bundle.putString("subtype", subtype.analyticsName)
            }

            is AnalyticsEvent.ApiErrorShown -> {
                bundle.putString("message", event.message)
            }

            is AnalyticsEvent.FoodOrderCanceled -> {
                // The value is converted to a Double, and the key is omitted entirely when the
                // value is null.
                event.value?.let {
                    bundle.putDouble("value", it.toDouble())
                }
            }

            is AnalyticsEvent.FoodOrderOnMyWay -> {
                event.value?.let {
                    bundle.putDouble("value", it.toDouble())
                }
            }

            is AnalyticsEvent.CommerceModifyCartItemQuantity -> {
                bundle.putAll(
                    Bundle().apply {
                        // Both quantities are logged, for example before 1 and after 3, along with
                        // the affected item as a one-element array.
                        putInt("before", event.before)
                        putInt("after", event.after)
                        putParcelableArray("items", listOfNotNull(event.item).toTypedArray())
                    }
                )
            }

            is AnalyticsEvent.PoiFeedback -> {
                bundle.putInt("rating", event.rating)
                bundle.putString("activity", event.poi.title ?: "")
                // Logs the numeric rating together with the feedback's analytics code for the
                // point of interest.
                bundle.putString("code", event.feedback.analytics)
            }

            is AnalyticsEvent.PoiFeedbackIgnore -> {
                bundle.putString("activity", event.poi.title ?: "")
                bundle.putString("code", event.feedback.analytics)
            }

            is AnalyticsEvent.ShowedScavengerHuntOnboarding,
            is AnalyticsEvent.AccessedScavengerHuntItemContent -> Unit

            is AnalyticsEvent.SkippedScavengerHuntOnboarding -> {
                // Each scavenger-hunt event identifies the hunt by its code under the "id" key.
                bundle.putString("id", event.sh.code)
            }

            is AnalyticsEvent.CompletedScavengerHuntOnboarding -> {
                bundle.putString("id", event.sh.code)
            }

            is AnalyticsEvent.PressedScavengerHuntCta -> {
                bundle.putString("id", event.sh.code)
                bundle.putString("source", event.source)
                // The CTA source is logged as passed in, and the hunt status through its
                // analyticsName.
                bundle.putString("status", event.status.analyticsName)
            }

            is AnalyticsEvent.FoundScavengerHuntItem -> {
                bundle.putString("id", event.sh.code)
                bundle.putString("item", event.item.label)
            }

            is AnalyticsEvent.CompletedScavengerHunt -> {
                bundle.putString("id", event.sh.code)
                bundle.putString("item", event.item.label)
            }

            is AnalyticsEvent.RedeemedScavengerHuntPrize -> {
                bundle.putString("id", event.sh.code)
            }

            is AnalyticsEvent.OptedOutOfScavengerHunt -> {
                bundle.putString("id", event.sh.code)
            }

            is AnalyticsEvent.ViewedMediaItem -> {
                bundle.putString("media", event.item.title)
                // Geofencing is sent as a Boolean string, not through putBoolean, so the parameter
                // has a string type.
                bundle.putString("geofenced", event.item.isGeofenced.asBoolString)
                bundle.putString("url", event.url)
                bundle.putString("success", event.success)
            }

            is AnalyticsEvent.AddedToListFromMediaPromo -> {
                bundle.putString("media", event.item.title)

                // The promo deeplink is added only when present.
                event.url?.let {
                    bundle.putString("deeplink", it)
                }
            }

            is AnalyticsEvent.ScheduledAlarmTriggered -> {
                bundle.putString("type", event.type)
                // The difference is logged as a Long under "diff", next to the alarm type string.
                bundle.putLong("diff", event.diff)
            }

            is AnalyticsEvent.DeleteAccount -> {
                // Reason and free-text parameters are each added only when the user supplied them.
                event.option?.let {
                    bundle.putString("reason", it.title)
                }

                event.other?.let {
                    bundle.putString("other", it)
                }
            }

            else -> Unit
        }

        // Context is appended after the event parameters, so a "screen", "tab" or "subTab" key put
        // by an event case is replaced when context for that key exists.
        currentScreen?.analyticsName?.let { screenName ->
            bundle.putString("screen", screenName)
        }

        currentTab?.nameForAnalytics?.let { tabName ->
            bundle.putString("tab", tabName)
        }

        // The sub-tab comes from the last screen view, not from the event.
        currentSubTab?.let { subTabName ->
            bundle.putString("subTab", subTabName)
        }

        // Most names are camelCase custom events. The commerce cases use Firebase's snake_case
        // ecommerce names, and some pairs share one name: a product list and a restaurant menu
        // list both log as view_item_list.
        val eventName = when (event) {
            is AnalyticsEvent.LoggedIn -> "loggedIn"
            AnalyticsEvent.LogInFailed -> "logInFailed"
            AnalyticsEvent.LoggedOut -> "loggedOut"
            AnalyticsEvent.CreatedAccount -> "createdAccount"
            AnalyticsEvent.ChangedPassword -> "changedPassword"
            AnalyticsEvent.PasswordRecovery -> "passwordRecovery"
            is AnalyticsEvent.ExploreCategory -> "exploreCategory"
            is AnalyticsEvent.MapMarker -> "mapMarker"
            is AnalyticsEvent.PropertyFilter -> "propertyFilter"
            is AnalyticsEvent.WayfindingPreview -> "wayfindingPreview"
            is AnalyticsEvent.Wayfinding -> "wayfinding"
            is AnalyticsEvent.Search -> "search"
            is AnalyticsEvent.SocialSharing -> "socialSharing"
            is AnalyticsEvent.CreatedList -> "createdList"
            is AnalyticsEvent.DeletedList -> "deletedList"
            is AnalyticsEvent.AddedToList -> "addedToList"
            is AnalyticsEvent.DeletedFromList -> "deletedFromList"
            is AnalyticsEvent.ListItemMarkedAsComplete -> "listItemMarkedAsComplete"
            is AnalyticsEvent.ListItemDeleted -> "listItemDeleted"
            is AnalyticsEvent.CopiedParkList -> "copiedParkList"
            is AnalyticsEvent.AddedWaitTimeAlert -> "addedWaitTimeAlert"
            is AnalyticsEvent.ShowedWaitTimeAlert -> "showedWaitTimeAlert"
            is AnalyticsEvent.DeletedWaitTimeAlert -> "deletedWaitTimeAlert"
            is AnalyticsEvent.AddedScheduleAlert -> "addedScheduleAlert"
            is AnalyticsEvent.ShowedScheduleAlert -> "showedScheduleAlert"
            is AnalyticsEvent.DeletedScheduleAlert -> "deletedScheduleAlert"
            is AnalyticsEvent.DynamicAction -> "dynamicAction"
            is AnalyticsEvent.NotificationPermissions -> "notification_permissions"
            is AnalyticsEvent.LocationPermissions -> "location_permissions"
            AnalyticsEvent.FeedbackIgnore -> "feedbackIgnore"
            is AnalyticsEvent.FeedbackRating -> "feedbackRating"
            is AnalyticsEvent.QrCodeLocationScanned -> "qrCodeLocationScanned"
            is AnalyticsEvent.CommerceViewItemList,
            is AnalyticsEvent.CommerceRestaurantMenuList -> "view_item_list"
            is AnalyticsEvent.CommerceSelectItem,
            is AnalyticsEvent.CommerceSelectRestaurantMenuItem -> "select_item"
            is AnalyticsEvent.CommerceViewProductDetails,
            is AnalyticsEvent.CommerceViewRestaurantMenuItemDetails -> "view_item"
            is AnalyticsEvent.CommerceAddProductsToCart,
            is AnalyticsEvent.CommerceAddRestaurantMenuItemToCart -> "add_to_cart"
            is AnalyticsEvent.CommerceRemoveItemFromCart -> "remove_from_cart"
            is AnalyticsEvent.CommerceViewCart -> "view_cart"
            is AnalyticsEvent.CommerceBeginCheckout -> "begin_checkout"
            is AnalyticsEvent.CommerceAddPaymentInfo -> "add_payment_info"
            is AnalyticsEvent.CommercePurchase -> "purchase"
            AnalyticsEvent.FoodOrderResume -> "foodOrderResume"
            is AnalyticsEvent.FoodOrderStart -> "foodOrderStart"
            is AnalyticsEvent.PickedCartTimeslot -> "pickedCartTimeSlot"
            is AnalyticsEvent.ChangedCartTimeslot -> "changedCartTimeSlot"
            is AnalyticsEvent.ChangedOrderTimeslot -> "changedOrderTimeSlot"
            AnalyticsEvent.PressedEnableNotificationsAfterCheckout -> "pressedEnableNotificationsAfterCheckout"
            is AnalyticsEvent.TimeslotsUnavailable -> "timeslotsUnavailable"
            is AnalyticsEvent.ApiErrorShown -> "apiErrorShown"
            is AnalyticsEvent.FoodOrderOnMyWay -> "foodOrderOnMyWay"
            is AnalyticsEvent.FoodOrderCanceled -> "foodOrderCanceled"
            is AnalyticsEvent.CommerceModifyCartItemQuantity -> "changedCartItemQuantity"
            AnalyticsEvent.CommerceCartClearOrder -> "cartPressedClearOrder"
            AnalyticsEvent.CommerceCartReturnToMenu -> "cartPressedReturnToMenu"
            is AnalyticsEvent.PoiFeedback -> "poiFeedback"
            is AnalyticsEvent.PoiFeedbackIgnore -> "poiFeedbackIgnore"
            is AnalyticsEvent.ShowedScavengerHuntOnboarding -> "showedScavengerHuntOnboarding"
            is AnalyticsEvent.SkippedScavengerHuntOnboarding -> "skippedScavengerHuntOnboarding"
            is AnalyticsEvent.CompletedScavengerHuntOnboarding -> "completedScavengerHuntOnboarding"
            is AnalyticsEvent.PressedScavengerHuntCta -> "pressedScavengerHuntCta"
            is AnalyticsEvent.FoundScavengerHuntItem -> "foundScavengerHuntItem"
            is AnalyticsEvent.CompletedScavengerHunt -> "completedScavengerHunt"
            is AnalyticsEvent.RedeemedScavengerHuntPrize -> "redeemedScavengerHuntPrize"
            is AnalyticsEvent.OptedOutOfScavengerHunt -> "optedOutOfScavengerHunt"
            is AnalyticsEvent.AccessedScavengerHuntItemContent -> "accessedScavengerHuntItemContent"
            is AnalyticsEvent.ViewedMediaItem -> "viewedMediaItem"
            is AnalyticsEvent.AddedToListFromMediaPromo -> "addedToListFromMediaPromo"
            is AnalyticsEvent.ScheduledAlarmTriggered -> "scheduledAlarmTriggered"
            is AnalyticsEvent.DeleteAccount -> "deleteAccount"
        }

        // The name and the accumulated bundle are handed to Firebase in a single logEvent call.
        analytics.logEvent(eventName, bundle)
    }

    /**
     * Logs a screen_view with parameters specific to the screen, then stores the screen, tab and
     * sub-tab as the current context. Info, context and commerceManager are only used for the
     * FoodOrder screen; userService is not read here.
     */
    fun trackScreenView(
        screenEvent: ScreenEvent,
        selectedTabItem: TabItem?,
        selectedTicketsTab: TicketsTab?,
        info: Info,
        context: Context,
        commerceManager: CommerceManager,
        userService: UserService
    ) {
        // The notification property is refreshed before the screen view, as in trackEvent.
        trackNotificationPermission()
        val bundle = Bundle()
        // Screens in this list skip the screen-specific block and get only the common parameters
        // added after it.
        if (screenEvent !in listOf(
                ScreenEvent.Home,
                ScreenEvent.Explore,
                ScreenEvent.Schedule,
                ScreenEvent.AccountTab,
                ScreenEvent.TicketsAndPasses,
                ScreenEvent.LinkPasses,
                ScreenEvent.ProfileAndSettings,
                ScreenEvent.ChangePassword,
                ScreenEvent.ForgotPassword,
                ScreenEvent.FoodOrders,
                ScreenEvent.DeleteAccountReasons,
                ScreenEvent.DeleteAccountOther
            )
        ) {
            when (screenEvent) {
                is ScreenEvent.ActivityDetails -> {
                    val activity = screenEvent.activity
                    bundle.putString("activity", activity.title ?: "")

                    val deeplink = screenEvent.deeplink
                    // A deeplink is included only when it is non-null and not blank.
                    if (deeplink != null && deeplink.isNotBlank()) {
                        bundle.putString("deeplink", deeplink)
                    }

                    activity.theme?.let {
                        bundle.putString("theme", it)
                    }
                }

                is ScreenEvent.ViewOnMap -> {
                    bundle.putString("activity", screenEvent.title)
                }

                is ScreenEvent.WebView -> {
                    bundle.putString("url", screenEvent.url)
                    bundle.putString("title", screenEvent.title ?: "")
                }

                is ScreenEvent.TicketGroup -> {
                    screenEvent.type?.let {
                        bundle.putString("ticketType", it)
                    }
                }

                is ScreenEvent.MyLists -> {
                    // This subTab can be overwritten below when a tickets tab is also selected,
                    // because that put happens later.
                    bundle.putString("subTab", screenEvent.selectedTab.nameForAnalytics)
                }

                is ScreenEvent.ManageAlerts -> {
                    bundle.putString("subTab", screenEvent.selectedTab.nameForAnalytics)
                }

                is ScreenEvent.MyList -> {
                    val list = screenEvent.list
                    bundle.putString("list", list.title)
                    // Records whether the shown list is a ParkList instance as a real Boolean
                    // parameter.
                    bundle.putBoolean("parkList", list is ParkList)
                }

                is ScreenEvent.Cart -> {
                    screenEvent.type?.let {
                        bundle.putString("type", it)
                    }
                }

                is ScreenEvent.Checkout -> {
                    screenEvent.type?.let {
                        bundle.putString("type", it)
                    }
                }

                is ScreenEvent.CheckoutSuccess -> {
                    screenEvent.type?.let {
                        bundle.putString("type", it)
                    }
                }

                is ScreenEvent.FoodOrder -> {
                    // Nothing is added when the screen has no order. The status name is resolved
                    // with the Android context.
                    screenEvent.order?.let { order ->
                        bundle.putString("status", order.fullStatus.getNameWithContext(context))
                        // Without an index in the info, the restaurant stays null.
                        val restaurant =
                            info.index?.let { index ->
                                order.getVenueActivity(index)
                            }
                        // A null restaurant is stored as a null string value under "restaurant".
                        bundle.putString("restaurant", restaurant?.title)
                        // The venue is looked up by matching the order's venueId; find returns the
                        // first match, or null if none matches.
                        val restaurantVenue = commerceManager.venues.find { venue -> venue.id == order.venueId }
                        bundle.putString("venue", restaurantVenue?.displayName)
                    }
                }

                is ScreenEvent.FoodRestaurantMenu -> {
                    screenEvent.restaurant?.let {
                        bundle.putString("restaurant", it)
                    }

                    screenEvent.venue?.let {
                        bundle.putString("venue", it)
                    }
                }

                is ScreenEvent.FoodRestaurantMenuItem -> {
                    screenEvent.restaurant?.let {
                        bundle.putString("restaurant", it)
                    }

                    screenEvent.venue?.let {
                        bundle.putString("venue", it)
                    }

                    screenEvent.item?.displayName?.let {
                        bundle.putString("item", it)
                    }
                }

                is ScreenEvent.FoodWindowSelection -> {
                    screenEvent.restaurant?.let {
                        bundle.putString("restaurant", it)
                    }

                    screenEvent.venue?.let {
                        bundle.putString("venue", it)
                    }

                    // Only the delivery location's id is logged, not the whole object.
                    screenEvent.deliveryLocation?.let {
                        bundle.putString("deliveryLocation", it.id)
                    }
                }

                is ScreenEvent.ProductDetails -> {
                    screenEvent.productName?.let {
                        bundle.putString("product", it)
                    }
                }

                is ScreenEvent.ProductList -> {
                    screenEvent.tag?.let {
                        bundle.putString("tag", it)
                    }
                }

                is ScreenEvent.ProductOrder -> {
                    screenEvent.productName?.let {
                        bundle.putString("product", it)
                    }
                }

                is ScreenEvent.Entitlements -> {
                    bundle.putString("subTab", screenEvent.selectedTab.nameForAnalytics)
                }

                is ScreenEvent.ScavengerHuntHome -> {
                    screenEvent.sh?.let {
                        bundle.putString("id", it.code)
                    }
                }

                is ScreenEvent.ScavengerHuntItemDetails -> {
                    screenEvent.sh?.let {
                        bundle.putString("id", it.code)
                    }

                    screenEvent.item?.let {
                        bundle.putString("item", it.label)
                    }
                }

                is ScreenEvent.ScavengerHuntPrize -> {
                    screenEvent.sh?.let {
                        bundle.putString("id", it.code)
                    }
                }

                is ScreenEvent.IndoorMap -> {
                    screenEvent.poi?.let {
                        bundle.putString("activity", it.title ?: "")
                    }
                    screenEvent.map?.let {
                        // A map without an image is logged as "no-image"; the map type code is
                        // added on every indoor-map screen view.
                        bundle.putString("image", it.image ?: "no-image")
                    }
                    bundle.putString("type", screenEvent.type.code)
                }

                is ScreenEvent.MediaItemDetails -> {
                    bundle.putString("media", screenEvent.mediaItem.title)

                    // A blank deeplink is skipped, the same rule used for activity details.
                    screenEvent.deeplink?.let {
                        if (it.isNotBlank()) {
                            bundle.putString("deeplink", it)
                        }
                    }

                    bundle.putString("geofenced", screenEvent.mediaItem.isGeofenced.asBoolString)
                }

                is ScreenEvent.ScavengerHuntOnboarding -> {
                    screenEvent.sh?.let {
                        bundle.putString("id", it.code)
                    }
                }

                is ScreenEvent.DeleteAccountReason -> {
                    bundle.putString("reason", screenEvent.option.title)
                }

                is ScreenEvent.DeleteAccountConfirmation -> {
                    screenEvent.option?.let {
                        bundle.putString("reason", it.title)
                    }

                    screenEvent.other?.let {
                        bundle.putString("other", it)
                    }
                }

                else -> Unit
            }
        }

        // "tab" is put even when no tab is selected, leaving a null value under that key.
        bundle.putString("tab", selectedTabItem?.nameForAnalytics)
        // A selected tickets tab replaces any "subTab" written by the screen block above.
        selectedTicketsTab?.let { bundle.putString("subTab", it.nameForAnalytics) }
        // This must run before currentScreen is reassigned at the end, so that it logs the screen
        // being left.
        bundle.putString("previousScreen", currentScreen?.analyticsName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenEvent.analyticsName)
        // The screen class is fixed to "View" for every screen, while the screen name varies with
        // the screen event.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "View")
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // The context is updated only after logging. Events raised from now on carry this screen,
        // tab and sub-tab.
        currentScreen = screenEvent
        currentTab = selectedTabItem
        // Reading the sub-tab back from the bundle keeps whichever source wrote it last. A screen
        // without a sub-tab resets this to null.
        currentSubTab = bundle.getString("subTab")
    }

    /**
     * Checks whether the app's notifications are enabled. The user property and the observable
     * state are written only when the result differs from the stored value, so repeated calls with
     * no change send nothing.
     */
    private fun trackNotificationPermission() {
        val context = HFEApp.context
        val permission = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (notificationPermissionState.value != permission) {
            notificationPermissionState.value = permission
            analytics.setUserProperty("notificationPermission", permission.asBoolString)
        }
    }
}
