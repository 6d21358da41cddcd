/*
 * MainView builds the app's root UI: a modal bottom sheet around a Material3 Scaffold that holds a
 * top bar, an optional bottom navigation bar, a snackbar host and one navigation graph. It creates
 * a single NavController and sheet state and wraps them in an HFENav that LocalNav hands to
 * everything below. Whether the current route hides the top bar or the bottom padding is derived
 * from the back stack. Two effects also follow the back stack: one turns each new entry's route
 * segments and arguments into an analytics screen event, and the other sets the status bar icon
 * color. A null startingModalRoute selects the tabbed shell, and any other value selects a modal
 * flow that starts at that route.
 */
package com.zalderex.app.composables.navigation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zalderex.app.composables.screens.details.IndoorMapSourceType
import com.zalderex.app.composables.screens.entitlements.EntitlementsTabs
import com.zalderex.app.composables.screens.lists.MyListsTabs
import com.zalderex.app.composables.views.account.ManageAlertsTabs
import com.zalderex.app.extensions.getObject
import com.zalderex.app.extensions.tryOrNull
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import com.zalderex.app.model.MyListBase
import com.zalderex.app.model.api.VenueMenuItem
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.DeeplinksProcessingView
import com.zalderex.app.service.localCommerceManager as LocalCommerceManager
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localSnackbarHostState as LocalSnackbarHostState
import com.zalderex.app.service.localUser as LocalUser
import com.zalderex.app.service.MyListsManager
import com.zalderex.app.service.AppScreen as ScreenEvent
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Has no default value, so reading LocalNav outside the provider in MainView fails through error()
 * with an IllegalStateException.
 */
val LocalNav = compositionLocalOf<HFENav> { error("No navigation provided") }


/**
 * With no startingModalRoute, MainView shows the tab shell with the bottom bar and deep link
 * processing; otherwise it runs ModalNavigationGraph from that route and startingModalRouteArgs,
 * with no bottom bar.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MainView(
    startingModalRoute: String? = null,
    startingModalRouteArgs: Map<String, Any> = emptyMap(),
) {

    // The graph, the bottom bar, HFENav and the status bar effect all share this one controller,
    // so they all see the same back stack.
    val navController = rememberNavController()
    // Remembered so that queued snackbars survive recomposition; it is shown by the Scaffold and
    // exposed to content through LocalSnackbarHostState.
    val snackbarHostState = remember { SnackbarHostState() }
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Rejecting HalfExpanded means the sheet only settles at Hidden or Expanded; any change that
    // would leave it half open is refused.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, confirmValueChange = {
        it != ModalBottomSheetValue.HalfExpanded
    })
    // Bound to this composition, so hide() calls started here are cancelled if MainView leaves the
    // composition.
    val scope = rememberCoroutineScope()

    val systemUiController = rememberSystemUiController()

    // Keyed on the entry, so a new back stack entry rebuilds the derived route; a null entry or
    // destination yields a null route.
    val currentRoute by remember(navBackStackEntry) {
        derivedStateOf { navBackStackEntry?.destination?.route }
    }
    // This is a substring test: the top bar is hidden when any entry of HFENav.screenRoutes
    // appears anywhere in the route, and a null route gives false.
    val hidesTopBar by remember(currentRoute) {
        derivedStateOf { HFENav.screenRoutes.any { currentRoute?.contains(it) ?: false } }
    }
    // info, manager and user are read here during composition because the analytics effect below
    // cannot read composition locals itself.
    val info = LocalInfo.current
    val manager = LocalCommerceManager.current
    val user = LocalUser.current
    // This uses the same substring rule as hidesTopBar, applied to HFENav.scavengerHuntRoutes, and
    // drops the Scaffold's bottom padding for those screens.
    val ignoresBottomPadding by remember(currentRoute) {
        derivedStateOf { HFENav.scavengerHuntRoutes.any { currentRoute?.contains(it) ?: false } }
    }
    // This is the context passed to AnalyticsTracker.trackScreenView.
    val context = LocalContext.current

    // The handler is enabled only while the sheet is visible, so Back closes the sheet before it
    // pops any navigation; while the sheet is hidden, Back falls through to the navigation
    // handlers.
    BackHandler(sheetState.isVisible) {
        scope.launch {
            sheetState.hide()
        }
    }


    // HFENav is built once with no remember keys, so it keeps the first controller and sheet
    // state; isContainedInTabBar is true only in the tab shell.
    val nav by remember {
        mutableStateOf(
            HFENav(
                navController = navController,
                bottomSheetState = sheetState,
                isContainedInTabBar = startingModalRoute == null,
            )
        )
    }
    // Everything inside, including the sheet content and both graphs, can read this HFENav through
    // LocalNav.
    CompositionLocalProvider(
        LocalNav provides nav,
    ) {
        // With no content set on nav, the sheet is given an empty lambda instead of null. Reading the timestamp
        // recomposes this when new content is set (bottomSheetContent is a plain var).
        ModalBottomSheetLayout(
            sheetContent = nav.bottomSheetTimestamp.value.let { nav.bottomSheetContent } ?: {},
            modifier = Modifier.fillMaxSize(),
            sheetState = sheetState,
        ) {


            // The padding that the Scaffold passes in reflects the bars actually shown, and the
            // Box below applies it selectively.
            Scaffold(
                topBar = { if (!hidesTopBar) HFETopAppBar() },

                bottomBar = {
                    if (startingModalRoute == null) {
                        // Only the tab shell gets tab navigation; modal flows navigate solely
                        // within their own graph.
                        BottomNavigationBar(navController)
                    }

                },
                snackbarHost = { SnackbarHost(hostState = snackbarHostState, snackbar = { Snackbar(it) }) },
            ) { padding ->
                CompositionLocalProvider(
                    LocalSnackbarHostState provides snackbarHostState,
                ) {
                    // For example, on a screenRoutes route the top padding is 0.dp; when the
                    // keyboard is open or the route is a scavenger hunt route, the bottom padding
                    // is 0.dp; otherwise both come from the Scaffold.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .padding(
                                top = if (hidesTopBar) 0.dp else padding.calculateTopPadding(),
                                // No bottom inset while the keyboard is shown
                                bottom = if (WindowInsets.isImeVisible || ignoresBottomPadding) 0.dp else padding.calculateBottomPadding()
                            )
                    ) {
                        // Links are handled by the main screen; a modal flow's graph has none of their routes.
                        if (startingModalRoute == null) DeeplinksProcessingView()
                        // Exactly one graph is composed, chosen by the same null test that
                        // controls the bottom bar.
                        if (startingModalRoute != null) {
                            ModalNavigationGraph(
                                navController = navController,
                                startingRoute = startingModalRoute,
                                startingRouteArgs = startingModalRouteArgs,
                            )

                        } else {
                            // The tab graph is started with only the controller; its start
                            // destination is set inside NavigationGraph.
                            NavigationGraph(navController)
                        }
                    }
                }


            }
        }
    }

    // Reports a screen view for every new back stack entry. The effect reads the entry it is keyed on:
    // the live state, read when the effect first runs, already holds the entry that the next key
    // brings, and that screen would be reported twice.
    val entry = navBackStackEntry
    // A new key cancels the previous run and starts a fresh one, so only the newest entry's
    // mapping completes.
    LaunchedEffect(entry) {
        // Entries without a destination are not tracked at all.
        val destination = entry?.destination ?: return@LaunchedEffect
        // Every return@tryOrNull below exits the mapping without tracking anything.
        tryOrNull {
            val bundle = entry?.arguments
            // The route is split on both "/" and "?"; for example
            // "explore/details?activityId={activityId}" gives ["explore", "details",
            // "activityId={activityId}"].
            val pieces = destination.route?.split("/", "?") ?: listOf()
            // Only these four first segments count as tabs; any other first segment leaves
            // firstTab null.
            val firstTab: TabItem? = when (pieces.firstOrNull()) {
                "home" -> TabItem.Home
                "explore" -> TabItem.Explore
                "schedule" -> TabItem.Schedule
                "account" -> TabItem.Account
                else -> null
            }
            // With a tab, the widget is the second segment and falls back to the first; without
            // one, it is the first. "home/root" gives "root", "details/{id}" gives "details", and
            // plain "home" gives "home", which matches no case below.
            val widget = if (firstTab == null) pieces.getOrNull(0) ?: return@tryOrNull else pieces.getOrNull(1) ?: pieces.getOrNull(0) ?: return@tryOrNull
            val screen = when (widget) {
                "root" -> when (firstTab) {
                    // "root" stands for a tab's own root screen; under a route with no tab it maps
                    // to null and nothing is sent.
                    TabItem.Home -> ScreenEvent.Home
                    TabItem.Explore -> ScreenEvent.Explore
                    TabItem.Schedule -> ScreenEvent.Schedule
                    TabItem.Account -> ScreenEvent.AccountTab
                    null -> null
                }
                "indoorMap" -> {
                    // A missing sourceType becomes "", and whenever fromCode returns null the
                    // source falls back to POI.
                    val sourceType = bundle?.getString("sourceType") ?: ""
                    val sourceTypeEnum = IndoorMapSourceType.fromCode(sourceType) ?: IndoorMapSourceType.POI
                    val containerId = bundle?.getString("itemId") ?: ""
                    val activityId = bundle?.getString("poiId") ?: ""
                    // This is the first indoor map of the container, looked up as an activity for
                    // POI or as a media item for Media; it is null when the container is missing
                    // or has no maps.
                    val contentOjb = when (sourceTypeEnum) {
                        IndoorMapSourceType.POI -> {
                            info.index?.activitiesById?.get(containerId)?.let {
                                it.indoorMap?.firstOrNull()
                            }
                        }
                        IndoorMapSourceType.Media -> {
                            info.mediaItems?.firstOrNull { it.id == containerId }?.let {
                                it.indoorMap?.firstOrNull()
                            }
                        }
                    }
                    // The POI activity is looked up separately from the container and may be null;
                    // the event is sent even then.
                    val activity = info.index?.activitiesById?.get(activityId)
                    ScreenEvent.IndoorMap(
                        map = contentOjb,
                        poi = activity,
                        type = sourceTypeEnum
                    )
                }
                "details" -> {
                    // The details event is sent only when the activityId argument resolves to an
                    // activity in info.index.
                    val activityId = bundle?.getString("activityId")
                    val activity = activityId?.let { info.index?.activitiesById?.get(it) }
                    if (activity != null) {
                        ScreenEvent.ActivityDetails(
                            activity = activity,
                            deeplink = bundle?.getString("deeplink")
                        )
                    }
                    else {
                        null
                    }
                }
                "viewOnMap" -> {
                    val activityId = bundle?.getString("activityId")
                    val activity = activityId?.let { info.index?.activitiesById?.get(it) }
                    if (activity != null) {
                        // The title falls back to "" and getDirections to false when the activity
                        // has no title or the argument is absent.
                        ScreenEvent.ViewOnMap(
                            title = activity.title ?: "",
                            getDirections = bundle?.getBoolean("getDirections", false) ?: false,
                        )
                    }
                    else {
                        null
                    }
                }
                "ticketsAndPasses" -> {
                    ScreenEvent.TicketsAndPasses
                }
                "linkPass" -> {
                    ScreenEvent.LinkPasses
                }
                "webview" -> {
                    // The WebView event is always sent, with an empty url when the argument is
                    // missing.
                    val url = bundle?.getString("url") ?: ""
                    ScreenEvent.WebView(
                        url = url,
                        title = bundle?.getString("title")
                    )
                }
                "ticketGroup" -> {
                    // "tickets" holds comma separated ids; only the first one is looked up among
                    // the user's upcoming tickets, so for "a,b" only "a" decides the type.
                    val ticketIdsString = bundle?.getString("tickets")
                    val firstId = ticketIdsString?.split(",")?.firstOrNull()
                    val firstTicket = firstId?.let { id -> user.upcomingTickets.firstOrNull { it.id == id } }
                    // The type name has its first character title-cased in the default locale, so
                    // "annual" becomes "Annual"; a missing ticket gives a null type.
                    ScreenEvent.TicketGroup(
                        type = firstTicket?.type?.name?.let { it.replaceFirstChar { it.titlecase(Locale.getDefault()) } },
                    )
                }
                "profile" -> {
                    ScreenEvent.ProfileAndSettings
                }
                "myLists" -> {
                    // An absent or unknown tab code falls back to the MyLists tab; the alerts and
                    // entitlements cases below follow the same rule with their own defaults.
                    val selectedTab = bundle?.getString("selectedTab") ?: ""
                    ScreenEvent.MyLists(
                        selectedTab = MyListsTabs.fromCode(selectedTab) ?: MyListsTabs.MyLists
                    )
                }
                "alerts" -> {
                    val selectedTab = bundle?.getString("selectedTab") ?: ""
                    ScreenEvent.ManageAlerts(
                        selectedTab = ManageAlertsTabs.fromCode(selectedTab) ?: ManageAlertsTabs.WaitTimes
                    )
                }
                "myList" -> {
                    val listId = bundle?.getString("listId")
                    if (listId != null) {
                        // The lists from MyListsManager are searched first, so if a list there
                        // shares an id with one in info.index, the MyListsManager list wins.
                        val list: MyListBase? = MyListsManager.allLists.firstOrNull { it.id == listId } ?: info.index?.lists?.firstOrNull { it.id == listId }
                        if (list != null) {
                            ScreenEvent.MyList(list = list)
                        }
                        else {
                            null
                        }
                    }
                    else {
                        null
                    }
                }
                "changePassword" -> {
                    ScreenEvent.ChangePassword
                }
                "forgotPassword" -> {
                    ScreenEvent.ForgotPassword
                }
                "product" -> {
                    // The sub-screen is the second segment, counted from "product"; the detail is
                    // the tag or product id argument (the route's segments are its placeholders).
                    val subScreen = pieces.getOrNull(1)
                    // The argument name depends on the sub-screen: "tag" reads productTag, and
                    // every other sub-screen reads productId.
                    val detail = bundle?.getString(if (subScreen == "tag") "productTag" else "productId")
                    when (subScreen) {
                        "id" -> {
                            // A missing productId is searched as ""; if no product is found,
                            // productName is null and the event is still sent.
                            ScreenEvent.ProductDetails(
                                productName = CommerceManager.findProduct(detail ?: "")?.productDisplayName
                            )
                        }
                        "tag" -> {
                            ScreenEvent.ProductList(detail)
                        }
                        "order" -> {
                            ScreenEvent.ProductOrder(
                                productName = CommerceManager.findProduct(detail ?: "")?.productDisplayName
                            )
                        }
                        else -> {
                            null
                        }
                    }
                }
                "checkout" -> {
                    // The session type comes from the route's second segment, not from an
                    // argument.
                    val sessionType = APISessionType.fromId(pieces.getOrNull(1))
                    ScreenEvent.Checkout(
                        type = sessionType.analyticsName
                    )
                }
                "checkoutSuccess" -> {
                    val orderId = bundle?.getString("orderId")
                    val foodOrder = user.foodOrders.firstOrNull { it.id == orderId }
                    // The event reports Food when orderId matches one of the user's food orders
                    // and Tickets otherwise.
                    val sessionType = if (foodOrder != null) APISessionType.Food else APISessionType.Tickets
                    ScreenEvent.CheckoutSuccess(
                        type = sessionType.analyticsName
                    )
                }
                "food" -> {
                    // The restaurant, venue and menu item are all optional; each one is resolved
                    // independently from its own argument.
                    val restaurant = info.index?.activitiesById?.get(bundle?.getString("restaurantId"))
                    val venueId = bundle?.getString("venueId")
                    val venue = CommerceManager.venues.firstOrNull { it.id == venueId }
                    var item = bundle?.getObject("item", VenueMenuItem::class.java)
                    // Only the "window" and "menu" sub-screens are tracked; any other second
                    // segment gives null.
                    when (pieces.getOrNull(1)) {
                        "window" -> {
                            // The placeholders "no-title" and "no-name" stand in for unresolved
                            // names, and a delivery location is attached only when the
                            // restaurant's deliveryLocation is true.
                            ScreenEvent.FoodWindowSelection(
                                restaurant = restaurant?.title ?: "no-title",
                                venue = venue?.displayName ?: "no-name",
                                deliveryLocation = if (restaurant?.deliveryLocation == true) CommerceManager.getDeliveryLocation2() else null
                            )
                        }
                        "menu" -> {
                            // A menu route that carries a decodable item is reported as an item
                            // screen; otherwise it is reported as the whole menu.
                            if (item != null) {
                                ScreenEvent.FoodRestaurantMenuItem(
                                    restaurant = restaurant?.title ?: "no-title",
                                    venue = venue?.displayName ?: "no-name",
                                    item = item,
                                )
                            }
                            else {
                                ScreenEvent.FoodRestaurantMenu(
                                    restaurant = restaurant?.title ?: "no-title",
                                    venue = venue?.displayName ?: "no-name",
                                )
                            }
                        }
                        else -> null
                    }
                }
                "cart" -> {
                    val sessionType = APISessionType.fromId(pieces.getOrNull(1))
                    ScreenEvent.Cart(
                        type = sessionType.analyticsName
                    )
                }
                "foodOrders" -> {
                    ScreenEvent.FoodOrders
                }
                "foodOrder" -> {
                    val orderId = bundle?.getString("orderId")
                    val foodOrder = user.foodOrders.firstOrNull { it.id == orderId }
                    // The order may be null if the id is not among the user's food orders.
                    ScreenEvent.FoodOrder(foodOrder)
                }
                "entitlements" -> {
                    val selectedTab = bundle?.getString("selectedTab") ?: ""
                    ScreenEvent.Entitlements(
                        selectedTab = EntitlementsTabs.fromCode(selectedTab) ?: EntitlementsTabs.Current,
                    )
                }
                "scavengerHuntOnboarding" -> {
                    val code = bundle?.getString("code")
                    // The hunt is matched by the code argument and may be null; every scavenger
                    // hunt event is sent regardless.
                    val hunt = info.availableScavengerHunts.firstOrNull { it.code == code }
                    ScreenEvent.ScavengerHuntOnboarding(
                        sh = hunt,
                    )
                }
                "scavengerHunt" -> {
                    val code = bundle?.getString("code")
                    val hunt = info.availableScavengerHunts.firstOrNull { it.code == code }
                    val item = hunt?.items?.firstOrNull { it.id == bundle?.getString("id") }
                    // A third segment of "reward", as in "scavengerHunt/{code}/reward", reports
                    // the prize screen; otherwise a matching item id reports that item, and
                    // anything else reports the hunt home.
                    if (pieces.getOrNull(2) == "reward") {
                        ScreenEvent.ScavengerHuntPrize(
                            sh = hunt,
                        )
                    }
                    else {
                        if (item != null) {
                            ScreenEvent.ScavengerHuntItemDetails(
                                sh = hunt,
                                item = item,
                            )
                        }
                        else {
                            ScreenEvent.ScavengerHuntHome(
                                sh = hunt,
                            )
                        }
                    }
                }
                "mediaItemDetails" -> {
                    // This case is tracked only when the mediaId argument matches a media item in
                    // info.
                    val mediaId = bundle?.getString("mediaId") ?: ""
                    val mediaItem = info.mediaItems?.firstOrNull { it.id == mediaId }
                    if (mediaItem != null) {
                        ScreenEvent.MediaItemDetails(
                            mediaItem = mediaItem,
                            isRootView = bundle?.getBoolean("isRootView") ?: false,
                            deeplink = bundle?.getString("deeplink")
                        )
                    }
                    else {
                        null
                    }
                }
                // This branch compares the widget with the route string held by
                // BaseRoutes.DeleteAccountReasons rather than with a literal.
                BaseRoutes.DeleteAccountReasons.route -> {
                    ScreenEvent.DeleteAccountReasons
                }
                "deleteAccountReason" -> {
                    // Only the first deleteAccountInfo entry is searched for the reasonId option;
                    // with no match, nothing is sent.
                    val deleteAccountInfo = info.index?.deleteAccountInfo?.firstOrNull()
                    val reason = deleteAccountInfo?.options?.firstOrNull { it.id == bundle?.getString("reasonId") }
                    if (reason != null) {
                        ScreenEvent.DeleteAccountReason(
                            option = reason,
                        )
                    } else {
                        null
                    }
                }
                "deleteAccountConfirmation" -> {
                    val deleteAccountInfo = info.index?.deleteAccountInfo?.firstOrNull()
                    val reason = deleteAccountInfo?.options?.firstOrNull { it.id == bundle?.getString("reasonId") }
                    // "other" is decoded with the URL-safe Base64 decoder, and the bytes are
                    // turned into a String with the platform's default charset.
                    val other = bundle?.getString("other")?.let { String(java.util.Base64.getUrlDecoder().decode(it)) }
                    ScreenEvent.DeleteAccountConfirmation(
                        option = reason,
                        other = other,
                    )
                }
                "deleteAccountOther" -> {
                    ScreenEvent.DeleteAccountOther
                }
                else -> null
            }

            // Only mapped screens are reported, along with the first tab and the locals read
            // above.
            if (screen != null) {
                AnalyticsTracker.trackScreenView(screen, firstTab, null, info, context, manager, user)
            }
        }
    }

    // Dark status bar icons everywhere except on full screen routes
    LaunchedEffect(navBackStackEntry?.destination?.route, Unit) {
        // This reads the controller's current destination rather than the effect key, and treats a
        // null route as "".
        val currentRoute = navController.currentDestination?.route ?: ""
        // A route counts as full screen when any HFENav.fullScreenRoutes entry is a substring of
        // it; on those routes the status bar icons are light.
        val isRouteInList = HFENav.fullScreenRoutes.any { it in currentRoute }
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = !isRouteInList
        )
    }
}
