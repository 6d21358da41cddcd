/*
 * Maps navigation destinations to their screens. Each lambda reads its arguments from a
 * NavBackStackEntry's Bundle, replaces missing values with defaults, and calls the matching view.
 * The extension functions at the bottom fetch the current entry from LocalViewModelStoreOwner and
 * invoke the matching lambda with it, so they work only when composed inside a NavHost destination
 * whose owner is a NavBackStackEntry. Booleans, comma-joined lists, tab codes, session type ids
 * and Base64 payloads are all decoded here, so the views receive typed values.
 */
package com.zalderex.app.composables.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.zalderex.app.composables.screens.account.DeleteAccountConfirmationView
import com.zalderex.app.composables.screens.account.DeleteAccountOtherView
import com.zalderex.app.composables.screens.account.DeleteAccountReasonView
import com.zalderex.app.composables.screens.account.DeleteAccountReasonsView
import com.zalderex.app.composables.screens.account.ProfileAndSettingsView
import com.zalderex.app.composables.screens.account.TempInboxView
import com.zalderex.app.composables.screens.commerce.AddCardView
import com.zalderex.app.composables.screens.commerce.CartView
import com.zalderex.app.composables.screens.commerce.CheckoutSuccessView
import com.zalderex.app.composables.screens.commerce.ProductDetailsView
import com.zalderex.app.composables.screens.commerce.ProductOrderView
import com.zalderex.app.composables.screens.commerce.ProductSelectionView
import com.zalderex.app.composables.screens.commerce.CheckoutView as showCheckoutScreen
import com.zalderex.app.composables.screens.details.IndoorMapView
import com.zalderex.app.composables.screens.details.POIDetailsView as POIDetailsScreen
import com.zalderex.app.composables.screens.entitlements.EntitlementsTabs
import com.zalderex.app.composables.screens.entitlements.EntitlementsView as entitlementsView
import com.zalderex.app.composables.screens.food.FoodOrderDetailsView
import com.zalderex.app.composables.screens.food.FoodOrdersView
import com.zalderex.app.composables.screens.food.PickupWindowSelectionView
import com.zalderex.app.composables.screens.food.RestaurantMenuItemDetailsView
import com.zalderex.app.composables.screens.food.RestaurantMenuView
import com.zalderex.app.composables.screens.lists.MyListView
import com.zalderex.app.composables.screens.lists.MyListsTabs
import com.zalderex.app.composables.screens.lists.MyListsView
import com.zalderex.app.composables.screens.media.MediaItemDetailsView
import com.zalderex.app.composables.screens.other.WebViewView
import com.zalderex.app.composables.screens.scavengerhunt.ScavengerHuntItemDetailsView
import com.zalderex.app.composables.screens.scavengerhunt.ScavengerHuntOnboardingView
import com.zalderex.app.composables.screens.scavengerhunt.ScavengerHuntRewardView
import com.zalderex.app.composables.screens.scavengerhunt.ScavengerHuntHomeView as scavengerHuntHomeView
import com.zalderex.app.composables.screens.tickets.TicketsAndPassesView
import com.zalderex.app.composables.screens.tickets.showTicketGroup
import com.zalderex.app.composables.views.account.ChangePasswordView
import com.zalderex.app.composables.views.account.ForgotPasswordView
import com.zalderex.app.composables.views.account.LinkPassView
import com.zalderex.app.composables.views.account.ManageAlertsTabs
import com.zalderex.app.composables.views.account.ManageAlertsView
import com.zalderex.app.composables.views.explore.ViewOnMapView
import com.zalderex.app.config.Config.Others
import com.zalderex.app.extensions.getBase64EncodedObject
import com.zalderex.app.model.api.VenueMenuItem
import com.zalderex.app.service.APISessionType
import java.util.Base64

/**
 * The activityId falls back to the literal "no id?" whenever the Bundle or the key is missing, so
 * POIDetailsScreen always gets a non-null id, while deeplink stays null when absent. Because of
 * the ?. on arguments, a null Bundle yields both fallbacks rather than an exception.
 */
val poiDetailsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val id = navBackStackEntry.arguments?.getString("activityId") ?: "no id?"
    val url = navBackStackEntry.arguments?.getString("deeplink")
    POIDetailsScreen(
        activityId = id,
        deeplink = url
    )
}

/**
 * This is an argument-free screen: the back stack entry is received but ignored, as in the other
 * lambdas whose parameter is written as an underscore.
 */
val ticketsAndPassesScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    TicketsAndPassesView()
}

val linkPassScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    LinkPassView()
}

/**
 * Unlike most lambdas here, this one renders nothing when the entry has no Bundle, because the
 * whole call sits inside let. With a Bundle, getString(key, default) returns "no id?" for a
 * missing or null id, and getBoolean returns false when getDirections is absent, so such a route
 * passes getDirections = false.
 */
val viewOnMapScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    navBackStackEntry.arguments?.let {
        val id = it.getString("activityId", "no id?")
        val directions = it.getBoolean("getDirections")
        ViewOnMapView(
            poiId = id,
            getDirections = directions
        )
    }
}

/**
 * This uses the same let pattern as viewOnMapScreen, so no Bundle means no WebViewView at all. A
 * missing url becomes "no url?", which is passed on as the URL. The title has no default and may
 * be null.
 */
val webViewScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    navBackStackEntry.arguments?.let {
        val theUrl = it.getString("url", "no url?")
        val nativeTitle = it.getString("title")
        WebViewView(
            url = theUrl,
            title = nativeTitle
        )
    }
}

/**
 * The tickets argument is one comma-joined string that is split into a list, e.g. "a,b,c" gives
 * ["a", "b", "c"]. A missing argument gives an empty list. An empty string gives a one-element
 * list holding "", because split always returns at least one element.
 */
val ticketGroupScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val ticketGroup = navBackStackEntry.arguments?.getString("tickets")?.split(",") ?: listOf()
    showTicketGroup(ticketGroup)
}

val profileAndSettingsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    ProfileAndSettingsView()
}

/**
 * A missing selectedTab is turned into "" before the lookup, so fromCode always receives a string.
 * Whenever fromCode returns null for that code, MyListsTabs.MyLists is used.
 */
val myListsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val tabs = MyListsTabs.fromCode(navBackStackEntry.arguments?.getString("selectedTab") ?: "")
    MyListsView(
        initialSelectedTab = tabs ?: MyListsTabs.MyLists
    )
}


/**
 * Tab resolution matches myListsScreen and only the fallback differs. The feature flag is
 * consulted only when fromCode yields null, each time this lambda composes.
 */
val manageAlertsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val tabs = ManageAlertsTabs.fromCode(navBackStackEntry.arguments?.getString("selectedTab") ?: "")
    // Without a requested tab, open wait times when that feature is enabled
    ManageAlertsView(
        initialSelectedTab = tabs ?: if (Others.isWaitTimesEnabled()) {
            ManageAlertsTabs.WaitTimes
        } else {
            ManageAlertsTabs.ShowTimes
        }
    )
}

/**
 * The two defaults cover different cases: getString's "" covers a Bundle without listId, and the
 * trailing ?: "" covers a null Bundle, so listId is never null.
 */
val myListScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val listId = navBackStackEntry.arguments?.getString("listId", "") ?: ""
    MyListView(
        listId = listId
    )
}

val changePasswordScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    ChangePasswordView()
}

val forgotPasswordScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    ForgotPasswordView()
}

/**
 * A missing productId reaches ProductDetailsView as an empty string, not as null.
 */
val productDetailsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    ProductDetailsView(navBackStackEntry.arguments?.getString("productId") ?: "")
}

/**
 * The productTag is passed through unchanged and is null when absent; there is no default here.
 */
val productSelectionScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    ProductSelectionView(
        productTag = navBackStackEntry.arguments?.getString("productTag")
    )
}

/**
 * fromId is called with the raw string, which is null when type is absent, and a null result from
 * fromId selects APISessionType.Tickets. Compare cartScreen, which calls fromId only when the
 * string exists.
 */
val productOrderScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    ProductOrderView(
        type = APISessionType.fromId(navBackStackEntry.arguments?.getString("type")) ?: APISessionType.Tickets,
        productId = navBackStackEntry.arguments?.getString("productId") ?: ""
    )
}

/**
 * Here the session type has no Tickets fallback: whatever fromId returns, null included, goes to
 * AddCardView. The ?: false matters only for a null Bundle, because getBoolean already returns
 * false for a missing scan key.
 */
val productScanScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    AddCardView(
        type = APISessionType.fromId(navBackStackEntry.arguments?.getString("type")),
        startWithCameraView = navBackStackEntry.arguments?.getBoolean("scan") ?: false
    )
}

/**
 * As in productScanScreen, type may reach CheckoutSuccessView as null, while orderId falls back to
 * an empty string.
 */
val checkoutSuccessScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    CheckoutSuccessView(
        type = APISessionType.fromId(navBackStackEntry.arguments?.getString("type")),
        orderId = navBackStackEntry.arguments?.getString("orderId") ?: ""
    )
}

/**
 * The orderId is the only nullable argument here. The restaurantId and venueId default to "" and
 * changeModally defaults to false, so a route without an order id passes null through.
 */
val pickupWindowScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val restaurantId = navBackStackEntry.arguments?.getString("restaurantId") ?: ""
    val venueId = navBackStackEntry.arguments?.getString("venueId") ?: ""
    val orderId = navBackStackEntry.arguments?.getString("orderId")
    val changeModally = navBackStackEntry.arguments?.getBoolean("changeModally") ?: false
    PickupWindowSelectionView(
        restaurantId = restaurantId,
        venueId = venueId,
        orderId = orderId,
        changeModally = changeModally
    )
}

/**
 * The isRootView flag defaults to false both for a missing key and for a null Bundle.
 */
val restaurantMenuScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    RestaurantMenuView(
        restaurantId = navBackStackEntry.arguments?.getString("restaurantId") ?: "",
        venueId = navBackStackEntry.arguments?.getString("venueId") ?: "",
        isRootView = navBackStackEntry.arguments?.getBoolean("isRootView") ?: false
    )
}

/**
 * The menu item travels as a Base64-encoded object in the item argument, and
 * getBase64EncodedObject rebuilds it as a VenueMenuItem. The result is nullable and is null at
 * least when the entry has no Bundle, so RestaurantMenuItemDetailsView takes a nullable item.
 */
val restaurantMenuItemScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val restaurantId = navBackStackEntry.arguments?.getString("restaurantId") ?: ""
    val venueId = navBackStackEntry.arguments?.getString("venueId") ?: ""
    val item = navBackStackEntry.arguments?.getBase64EncodedObject("item", VenueMenuItem::class.java)
    RestaurantMenuItemDetailsView(
        restaurantId = restaurantId,
        venueId = venueId,
        item = item
    )
}

/**
 * fromId runs only when type is present. Both a missing type and a code that fromId maps to null
 * end in APISessionType.Tickets, so the cart never receives a null type.
 */
val cartScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    CartView(navBackStackEntry.arguments?.getString("type")?.let {
        APISessionType.fromId(it)
    } ?: APISessionType.Tickets)
}

val foodOrdersScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    FoodOrdersView()
}

/**
 * This uses the same type resolution as cartScreen, so a checkout opened without a type uses the
 * Tickets session.
 */
val checkoutScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    showCheckoutScreen(navBackStackEntry.arguments?.getString("type")?.let {
        APISessionType.fromId(it)
    } ?: APISessionType.Tickets)
}

/**
 * The orderId defaults to "" both through getString's default value and through the ?: for a null
 * Bundle.
 */
val foodOrderDetailsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    FoodOrderDetailsView(navBackStackEntry.arguments?.getString("orderId", "") ?: "")
}

/**
 * A missing or unmatched selectedTab code opens EntitlementsTabs.Current; the lookup mirrors
 * myListsScreen.
 */
val entitlementsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    entitlementsView(
        initialSelectedTab = EntitlementsTabs.fromCode(navBackStackEntry.arguments?.getString("selectedTab") ?: "") ?: EntitlementsTabs.Current
    )
}

/**
 * Each scavenger hunt screen takes the hunt code from the code argument and uses "" when it is
 * missing.
 */
val scavengerHuntHomeScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    scavengerHuntHomeView(
        code = navBackStackEntry.arguments?.getString("code") ?: ""
    )
}

/**
 * Besides the hunt code, the item id comes from the id argument, and each of the two defaults to
 * "" independently.
 */
val scavengerHuntItemScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    ScavengerHuntItemDetailsView(
        code = navBackStackEntry.arguments?.getString("code") ?: "",
        id = navBackStackEntry.arguments?.getString("id") ?: ""
    )
}

val scavengerHuntRewardScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    ScavengerHuntRewardView(
        code = navBackStackEntry.arguments?.getString("code") ?: ""
    )
}

/**
 * The Bundle key itemId feeds the view's sourceItemId parameter, while the other two keys match
 * their parameter names. All three default to "".
 */
val indoorMapScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    IndoorMapView(
        sourceType = navBackStackEntry.arguments?.getString("sourceType") ?: "",
        sourceItemId = navBackStackEntry.arguments?.getString("itemId") ?: "",
        poiId = navBackStackEntry.arguments?.getString("poiId") ?: ""
    )
}

/**
 * The mediaId and isRootView default to "" and false, while deeplink stays null when absent, as in
 * poiDetailsScreen.
 */
val mediaItemDetailsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    MediaItemDetailsView(
        mediaId = navBackStackEntry.arguments?.getString("mediaId") ?: "",
        isRootView = navBackStackEntry.arguments?.getBoolean("isRootView") ?: false,
        deeplink = navBackStackEntry.arguments?.getString("deeplink")
    )
}

val scavengerHuntOnboardingScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    ScavengerHuntOnboardingView(
        code = navBackStackEntry.arguments?.getString("code") ?: ""
    )
}

val deleteAccountReasonsScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    DeleteAccountReasonsView()
}

/**
 * Here a missing reasonId becomes "", whereas deleteAccountConfirmationScreen passes it on as
 * null.
 */
val deleteAccountReasonScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    DeleteAccountReasonView(
        reasonId = navBackStackEntry.arguments?.getString("reasonId") ?: ""
    )
}

/**
 * The other text is decoded with the URL-safe alphabet, which uses - and _ where standard Base64
 * uses + and /. Padding is optional there, so "aGk" and "aGk=" both decode to "hi". A string that
 * is not valid Base64 makes decode throw IllegalArgumentException during composition. A missing
 * other skips decoding and passes null.
 */
val deleteAccountConfirmationScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val reasonId = navBackStackEntry.arguments?.getString("reasonId")
    // The free-text reason is passed URL-safe Base64 encoded
    val other = navBackStackEntry.arguments?.getString("other")
    DeleteAccountConfirmationView(
        reasonId = reasonId,
        other = other?.let { Base64.getUrlDecoder().decode(it).toString(Charsets.UTF_8) }
    )
}

val deleteAccountOtherScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    DeleteAccountOtherView()
}

val tempInboxScreen: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
    TempInboxView()
}

/**
 * The destinations of Navigation.kt call these. Inside a NavHost destination the back stack entry
 * is the LocalViewModelStoreOwner; each one hands it to its lambda above.
 */
private val currentEntry: NavBackStackEntry
    /**
     * The getter is evaluated on every access, so each caller gets the entry of the destination it
     * is composed in. If the owner is not a NavBackStackEntry, the cast throws instead of
     * returning a value.
     */
    @Composable get() = LocalViewModelStoreOwner.current as NavBackStackEntry

/**
 * Each wrapper passes currentEntry to its lambda and keeps its own AnimatedContentScope receiver
 * as the lambda's receiver. The lambdas therefore run with the transition scope of the destination
 * that calls them.
 */
@Composable fun AnimatedContentScope.POIDetailsScreen() = poiDetailsScreen(currentEntry)
/**
 * Wrappers of argument-free screens still read currentEntry, so they too must be composed inside a
 * NavHost destination for the cast to succeed.
 */
@Composable fun AnimatedContentScope.TicketsAndPassesScreen() = ticketsAndPassesScreen(currentEntry)
@Composable fun AnimatedContentScope.LinkPassScreen() = linkPassScreen(currentEntry)
@Composable fun AnimatedContentScope.ViewOnMapScreen() = viewOnMapScreen(currentEntry)
@Composable fun AnimatedContentScope.WebViewScreen() = webViewScreen(currentEntry)
@Composable fun AnimatedContentScope.TicketGroupScreen() = ticketGroupScreen(currentEntry)
@Composable fun AnimatedContentScope.ProfileAndSettingsScreen() = profileAndSettingsScreen(currentEntry)
@Composable fun AnimatedContentScope.MyListsScreen() = myListsScreen(currentEntry)
@Composable fun AnimatedContentScope.ManageAlertsScreen() = manageAlertsScreen(currentEntry)
@Composable fun AnimatedContentScope.MyListScreen() = myListScreen(currentEntry)
@Composable fun AnimatedContentScope.ChangePasswordScreen() = changePasswordScreen(currentEntry)
@Composable fun AnimatedContentScope.ForgotPasswordScreen() = forgotPasswordScreen(currentEntry)
@Composable fun AnimatedContentScope.ProductDetailsScreen() = productDetailsScreen(currentEntry)
@Composable fun AnimatedContentScope.ProductSelectionScreen() = productSelectionScreen(currentEntry)
@Composable fun AnimatedContentScope.ProductOrderScreen() = productOrderScreen(currentEntry)
@Composable fun AnimatedContentScope.ProductScanScreen() = productScanScreen(currentEntry)
@Composable fun AnimatedContentScope.CheckoutSuccessScreen() = checkoutSuccessScreen(currentEntry)
@Composable fun AnimatedContentScope.PickupWindowScreen() = pickupWindowScreen(currentEntry)
@Composable fun AnimatedContentScope.RestaurantMenuScreen() = restaurantMenuScreen(currentEntry)
@Composable fun AnimatedContentScope.RestaurantMenuItemScreen() = restaurantMenuItemScreen(currentEntry)
@Composable fun AnimatedContentScope.CartScreen() = cartScreen(currentEntry)
@Composable fun AnimatedContentScope.FoodOrdersScreen() = foodOrdersScreen(currentEntry)
@Composable fun AnimatedContentScope.CheckoutScreen() = checkoutScreen(currentEntry)
@Composable fun AnimatedContentScope.FoodOrderDetailsScreen() = foodOrderDetailsScreen(currentEntry)
@Composable fun AnimatedContentScope.EntitlementsScreen() = entitlementsScreen(currentEntry)
@Composable fun AnimatedContentScope.ScavengerHuntHomeScreen() = scavengerHuntHomeScreen(currentEntry)
@Composable fun AnimatedContentScope.ScavengerHuntItemScreen() = scavengerHuntItemScreen(currentEntry)
@Composable fun AnimatedContentScope.ScavengerHuntRewardScreen() = scavengerHuntRewardScreen(currentEntry)
@Composable fun AnimatedContentScope.IndoorMapScreen() = indoorMapScreen(currentEntry)
@Composable fun AnimatedContentScope.MediaItemDetailsScreen() = mediaItemDetailsScreen(currentEntry)
@Composable fun AnimatedContentScope.ScavengerHuntOnboardingScreen() = scavengerHuntOnboardingScreen(currentEntry)
@Composable fun AnimatedContentScope.DeleteAccountReasonsScreen() = deleteAccountReasonsScreen(currentEntry)
@Composable fun AnimatedContentScope.DeleteAccountReasonScreen() = deleteAccountReasonScreen(currentEntry)
/**
 * This is the only wrapper whose lambda decodes Base64 text itself; RestaurantMenuItemScreen
 * leaves its decoding to getBase64EncodedObject.
 */
@Composable fun AnimatedContentScope.DeleteAccountConfirmationScreen() = deleteAccountConfirmationScreen(currentEntry)
@Composable fun AnimatedContentScope.DeleteAccountOtherScreen() = deleteAccountOtherScreen(currentEntry)
/**
 * Adding a destination means adding both a lambda above and a wrapper here that passes
 * currentEntry to it.
 */
@Composable fun AnimatedContentScope.TempInboxScreen() = tempInboxScreen(currentEntry)
