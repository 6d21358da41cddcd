package com.zalderex.app.composables.navigation

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.dollywood.parkguide.R
import com.zalderex.app.application.HFEApp
import com.zalderex.app.composables.screens.account.LoginSignUpScreen
import com.zalderex.app.composables.screens.entitlements.EntitlementsTabs
import com.zalderex.app.composables.screens.explore.ExploreScreenState
import com.zalderex.app.composables.screens.lists.MyListsTabs
import com.zalderex.app.composables.views.account.ManageAlertsTabs
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.getAsBoolString
import com.zalderex.app.extensions.getBoolResource
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.replaceArgs
import com.zalderex.app.forks.BottomSheetValue
import androidx.compose.material.ModalBottomSheetState
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.DeleteAccountOption
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.api.TicketGroup
import com.zalderex.app.model.filters.FilterAdHocFlag
import com.zalderex.app.model.filters.FilterGroupAdhocFlags
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.Info
import com.zalderex.app.service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.Base64
import java.util.Date

/* HFENav is used to manage and keep track of the navigation state and is considered instance specific
 often accessed as a static singleton attribute HFENav */

class HFENav(
    navController: NavHostController,
    bottomSheetState: ModalBottomSheetState,
    isContainedInTabBar: Boolean = true
) {

    // Composable.navigation properties
    @set:JvmName("assignNavBarButtons") var navBarButtons: (@Composable RowScope.() -> Unit)? = null
    val navController: NavController = navController
    val bottomSheetState = bottomSheetState
    var bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null

    // State variable to control title
    val title = mutableStateOf<String?>(null)
    val titleRoute = mutableStateOf<String?>(null)
    val navBarRoute = mutableStateOf<String?>(null)

    // Function to update the title programmatically
    fun setTitle(title: String) {
        this.title.value = title
        // Records the route the title was set on, so the title can be matched to its screen. It is
        // null when there is no current destination.
        titleRoute.value = navController.currentDestination?.route
    }

    fun navigateBack() {
        navController.navigateUp()
    }

    fun setNavBarButtons(content: @Composable RowScope.() -> Unit) {
        navBarButtons = content
        // Records the route these buttons were set on, the same way the title route is.
        navBarRoute.value = navController.currentDestination?.route
    }

    companion object {
        var current: HFENav? = null

        // Routes that are displayed full screen
        val fullScreenRoutes = (if (R.bool.themeLightStatusBarForMap.getBoolResource()) listOf("explore/root", "myList/") else emptyList()) + listOf("details/", "home/root", "mediaItemDetails/")
        // Route prefixes of the app's main screens
        val screenRoutes: List<String> = listOf("details/", "explore/root", "viewOnMap", "schedule/root", "home/root", "account/root", "myList/", "scavengerHunt/", "indoorMap/", "mediaItemDetails/", "scavengerHuntOnboarding")
        // Declare valid top level tab routes and append "/root" to combine with the enum values
        val tabRootRoutes = TabItem.entries.map { it.route + "/root" }
        // Route prefixes of the scavenger hunt screens
        val scavengerHuntRoutes: List<String> = listOf("scavengerHunt/")
    }

    // Register this instance as the shared one
    init {
        // With isContainedInTabBar false the existing shared instance stays. Otherwise the newest instance
        // replaces it.
        if (isContainedInTabBar) { current = this }
    }

    fun navigateToRoute(routeString: String) {
        navController.navigate(routeString)
    }

    fun navigateToTabRoot(tab: TabItem) {
        // Removing the old tab from the backstack ensures that the next screen
        // pushed on will be at the root of the back stack.
        navController.clearBackStack(tab.route)
        // Popping the start destination inclusively leaves the tab route as the only entry on the
        // back stack.
        navController.navigate(
            tab.route,
            navOptions {
                // Pop up to the start destination of the graph to
                // avoid building up a large stack of destinations
                // on the back stack as users select items
                popUpTo(navController.graph.findStartDestination().id) {
                    inclusive = true
                }
                // Avoid multiple copies of the same destination when
                // reselecting the same item
                launchSingleTop = true
                // Restore state when reselecting a previously selected item
                restoreState = false
            }
        )
    }

    fun navigateToTabRootThen(tab: TabItem, and: (nav: HFENav) -> Unit) {
        navigateToTabRoot(tab)
        // Runs right after the navigate call, so relative routes in the callback are built from
        // the tab's route.
        and(this)
    }

    fun navigateToLoginSignUp(screen: LoginSignUpScreen) {
        navController.navigate(screen.name)
    }

    fun navigateToFoodOrder(id: String) {
        navigateRelative("foodOrder/$id")
    }

    fun navigateToActivityDetails(activity: HFEActivity, deeplink: String? = null) {
        // A null deeplink still produces the parameter, with an empty value.
        navigateRelative("details/${activity.id}?deeplink=${deeplink ?: ""}")
    }

    fun navigateToMyLists(selectedTab: MyListsTabs) {
        navigateRelative("myLists/${selectedTab.code}")
    }

    fun navigateToMyList(listId: String) {
        navigateRelative("myList/$listId")
    }

    fun navigateToViewOnMap(activity: HFEActivity) {
        navigateRelative("viewOnMap/${activity.id}/?getDirections=false")
    }

    fun navigateToDirections(activity: HFEActivity) {
        navigateRelative("viewOnMap/${activity.id}/?getDirections=true")
    }

    fun navigateToEntitlements(selectedTab: EntitlementsTabs) {
        navigateRelative("entitlements/${selectedTab.code}")
    }

    fun navigateToTicketGroup(ticketGroup: TicketGroup) {
        // Tickets without an id are skipped. A group with no ids yields "tickets=" with nothing
        // after it.
        val groupIds = ticketGroup.tickets.mapNotNull { it.id }.joinToString(",")
        navigateRelative("ticketGroup?tickets=$groupIds")
    }

    fun navigateToManageAlerts(selectedTab: ManageAlertsTabs) {
        navigateRelative("alerts/${selectedTab.code}")
    }

    fun navigateToDeleteAccountConfirmation(reason: DeleteAccountOption?, other: String?) {
        val params = mutableMapOf<String, String>()
        reason?.let { params["reasonId"] = it.id }
        // URL-safe Base64 keeps free text containing '/', '?' or '&' from splitting the route. A
        // null reason or other adds no key.
        other?.let { params["other"] = Base64.getUrlEncoder().encodeToString(it.toByteArray(Charsets.UTF_8)) }
        navigateRelative(BaseRoutes.DeleteAccountConfirmation.route.replaceArgs(params as Map<String, String?>))
    }

    fun navigateToCheckout(type: APISessionType) {
        // Uses the absolute route, so checkout does not depend on the current tab prefix.
        navigateToRoute(ModalRoutes.Checkout.route.replaceArgs(mapOf("type" to type.id)))
    }

    fun navigateToMediaItemDetails(mediaItem: MediaItem, isRootView: Boolean, deepLink: Uri? = null) {
        navigateRelative(BaseRoutes.MediaItemDetails.route.replaceArgs(
            mapOf("mediaId" to mediaItem.id,
            "isRootView" to isRootView.getAsBoolString(),
            "deeplink" to (deepLink?.toString() ?: "")
        ) as Map<String, String?>))
    }

    fun navigateToWebView(url: String, title: String?) {
        // Encoding keeps the target URL's own '?', '&' and '/' from being read as parts of this
        // route.
        val queryString = "webview?url=" + URLEncoder.encode(url)
        navigateRelative(if (title != null) "$queryString&title=$title" else queryString)
    }

    fun navigateToPrivacyPolicy(scope: CoroutineScope, context: Context, info: Info) {
        // Does nothing if the index or the URL is not loaded.
        info.index?.privacyPolicyUrl?.let { urlString ->
            val title = context.getString(R.string.login_signup_privacy)
            navigateToWebView(urlString, title)
        }
    }

    fun navigateToTermsOfService(scope: CoroutineScope, context: Context, info: Info) {
        info.index?.termsOfServiceUrl?.let { urlString ->
            val title = context.getString(R.string.login_signup_terms)
            navigateToWebView(urlString, title)
        }
    }

    fun navigateToExploreMobileFood() {
        // Check we're in a place where exploring mobile food makes sense
        val context = HFEApp.context
        // Returns without navigating until both the index and the commerce manager are available.
        val index = ServiceLocator.sessionService.info.index ?: return
        val commerceManager = ServiceLocator.sessionService.commerceManager ?: return
        // Figure out which list contains the most activities accepting mobile food ordering
        var listCounts = mutableMapOf<String, Int>()
        // Example: A and B in list "x" and C in "y" give {x=2, y=1}, so "x" wins.
        for (activity in index.activities ?: listOf()) {
            if (activity.activityListId != null && activity.acceptsMobileFoodOrdering(commerceManager)) {
                val activityId = activity.activityListId!!
                listCounts[activityId] = (listCounts[activityId] ?: 0).plus(1)
            }
        }
        // On a tie, the list counted first wins, because mutableMapOf keeps insertion order. No
        // match gives null.
        val topListId = listCounts.toList().maxByOrNull { it.second }?.first
        val topList = topListId?.let { index.activityListsIndexed?.get(it) }
        // Null when nothing qualifies or the id has no indexed list; Explore then gets no list.
        val exploreList: ActivityList? = if (topListId != null && topList != null) topList else null
        // Force a switch to explore
        navigateToTabRoot(TabItem.Explore)
        // Set props for Explore
        exploreScreenState.value = ExploreScreenState(
            exploreList,
            BottomSheetValue.Expanded
        ) { filters ->
            val index = filters.groups.indexOfFirst { it is FilterGroupAdhocFlags }
            // Replaces any selection in the first ad hoc flag group with only the mobile food
            // flag. Without such a group, filters stay unchanged.
            if (index != -1) {
                filters.groups[index].selected.clear()
                filters.groups[index].selected.add(FilterAdHocFlag.MobileFoodEnabled.code)
            }
        }
    }

    // Bottom Sheets
    val bottomSheetTimestamp = mutableStateOf(0L)
    fun showBottomSheet(scope: CoroutineScope, pane: @Composable ColumnScope.() -> Unit) {
        bottomSheetContent = pane
        // bottomSheetContent is a plain var, not state, so this timestamp is what signals readers
        // that new content is set.
        bottomSheetTimestamp.value = Date().time
        scope.launch {
            bottomSheetState.show()
        }
    }
    fun hideBottomSheet(scope: CoroutineScope, onAnimate: (() -> Unit)? = null) {
        scope.launch {
            bottomSheetState.hide()
            // Content is cleared only after hide finishes, so the sheet keeps its content while it
            // animates away.
            bottomSheetContent = null
            bottomSheetTimestamp.value = Date().time
        }
        // Run the callback once the hide animation has had time to play
        if (onAnimate != null) {
            // A fixed 500 ms delay on the main thread, not tied to when the hide coroutine
            // completes.
            Handler(Looper.getMainLooper()).postDelayed({ onAnimate() }, 500)
        }
    }

    // Navigates to the path below the first segment of the current route
    fun navigateRelative(path: String) {
        val dest = navController.currentDestination?.route
        // Example: from "explore/root", path "myList/5" becomes "explore/myList/5". With no
        // destination the route starts with "/".
        val root = dest?.split("/")?.firstOrNull() ?: ""
        navController.navigate("${root}/${path}")
    }

    fun setNavBarCloseButton(context: Context) {
        setNavBarButtons {
            FontIcon(
                FontAwesomeRegularC.Icon.circleXmark,
                size = 20.dp,
                color = colorResource(id = R.color.accent),
                modifier = Modifier
                    .padding(10.dp)
                    .noRippleClickable {
                        // Closes the hosting activity rather than popping the back stack. Nothing
                        // happens if no activity is found.
                        context.getActivity()?.finish()
                    }
            )
        }
    }

    /**
     * Null means Explore has no pending props.
     */
    val exploreScreenState = mutableStateOf<ExploreScreenState?>(null)

}
