/*
 * Turns an Action into a click handler and passes it to the caller's content, choosing what the
 * click does from the action's type. When the action cannot run, content is never called, so
 * nothing renders; examples are a missing URL, an unknown activity, or a disabled feature. Most
 * handlers navigate or launch an activity and then call the shared analytics closure. SignIn and
 * LinkPasses for users who are not eligible go through ActionWrapperLoginThen, which runs a
 * follow-up only after a successful login. Food actions go through NewFoodOrderNavigationLink,
 * which picks a bottom sheet, window selection or mobile food explore from the cart state and
 * venue.
 */
package com.zalderex.app.composables.views.shared

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.activities.VideoActivity
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.navigation.TabItem
import com.zalderex.app.composables.screens.account.LoginSignUpContract
import com.zalderex.app.composables.screens.account.LoginSignUpScreen
import com.zalderex.app.composables.screens.entitlements.EntitlementsTabs
import com.zalderex.app.composables.screens.explore.ExploreScreenState
import com.zalderex.app.composables.screens.lists.MyListsTabs
import com.zalderex.app.composables.views.account.ManageAlertsTabs
import com.zalderex.app.composables.views.lists.AddToListModifyingView
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.dialPhone
import com.zalderex.app.extensions.launchSMS
import com.zalderex.app.forks.BottomSheetValue
import com.zalderex.app.model.Action
import com.zalderex.app.model.Action.ActionType
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.api.Venue
import com.zalderex.app.model.api.cartVenue
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsNameProvider
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localUser
import kotlinx.coroutines.launch

/**
 * Hands [content] the click handler that performs the given [action] and logs it.
 */
@Composable
fun ActionLink(
    action: Action,
    module: AnalyticsNameProvider,
    deeplink: Uri? = null,
    content: @Composable (onClick: () -> Unit) -> Unit
) {
    // Composition locals are read here, during composition, because the onClick lambdas below are
    // not composable and run later, so they cannot read `.current` themselves.
    val nav = LocalNav.current
    val info = localInfo.current
    val context = LocalContext.current
    val manager = localCommerceManager.current

    val actionType = action.actionType
    // An action with no type renders nothing, since content is never invoked.
    if (actionType == null) { return }

    // This one closure is shared by every branch that logs, so the same module and deeplink are
    // recorded whichever action runs.
    val analytics: () -> Unit = {
        action.logEvent(info, module, deeplink)
    }

    when (actionType) {
        ActionType.WebView -> {
            val url = action.actionTargetUrl
            // A null or blank URL renders nothing rather than opening an empty web view.
            if (url.isNullOrBlank() == false) {
                content {
                    nav.navigateToWebView(url, null)
                    analytics()
                }
            }
        }

        ActionType.Video, ActionType.Audio -> {
            val url = action.actionTargetUrl

            // Video and Audio both open VideoActivity, which gets the URL under the "url" extra.
            if (url != null) {
                content {
                    val intent = Intent(context, VideoActivity::class.java)
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                    analytics()

                }
            }
        }

        ActionType.List, ActionType.Map -> {
            content {
                // This branch logs before navigating, while most other branches log after.
                analytics()

                nav.navigateToTabRoot(TabItem.Explore)

                // An explicit target list id wins over the list of the target activity. If neither
                // is set, or the id is not in the index, actionList stays null.
                val activityListId = action.actionTargetListId ?: action.getActivity(info)?.activityListId
                val actionList = activityListId?.let {
                    info.index?.activityListsIndexed?.get(it)
                }

                // List opens the Explore drawer expanded and Map opens it collapsed.
                val drawerInitialState = if (actionType == ActionType.List)
                    BottomSheetValue.Expanded
                else BottomSheetValue.Collapsed

                // Only keep the properties that exist in the index.
                val matchingProperties = action.actionTargetProperties?.filter {
                    info.index?.properties?.any { prop -> prop.id == it } == true
                }
                // If the filter keeps nothing, the result becomes null, so Explore gets no
                // selection instead of an empty one. For example, targets [a, b] where neither is
                // in the index give null.
                val selectedProperties =
                    if (matchingProperties?.isEmpty() == false) matchingProperties
                    else null

                // This state is written after the switch to the Explore tab root within the same
                // click.
                nav.exploreScreenState.value = ExploreScreenState(
                    actionList,
                    drawerInitialState,
                    action.getActivity(info),
                    selectedProperties,
                )
            }
        }

        ActionType.Schedule -> {
            content {
                nav.navigateToTabRoot(TabItem.Schedule)
                analytics()
            }
        }
        ActionType.Activity -> {
            val activityId = action.actionTargetActivity
            val activity = activityId?.let { actId ->
                info.index?.activitiesById?.get(actId)
            }

            // The activity must resolve in the index by id, or no link renders.
            if (activity != null) {
                content {
                    nav.navigateToActivityDetails(activity, deeplink?.toString())
                    analytics()
                }
            }
        }

        ActionType.SignIn -> {
            // Only users who are not eligible see the sign-in link. It has an empty follow-up and
            // does not log analytics.
            if (localUser.current.isEligible == false) {
                ActionWrapperLoginThen(
                    then = { },
                    content = content
                )
            }
        }

        ActionType.LinkPasses -> {
            // Eligible users go straight to linkPass and are logged. Others log in first and reach
            // linkPass only on success, and that path does not call analytics.
            if (localUser.current.isEligible) {
                content {
                    nav.navigateRelative("linkPass")
                    analytics()
                }
            } else {
                ActionWrapperLoginThen(
                    then = {
                        nav.navigateRelative("linkPass")
                    },
                    content = content
                )
            }
        }

        ActionType.Tickets -> {
            content {
                nav.navigateRelative("ticketsAndPasses")
                analytics()
            }
        }

        ActionType.Phone -> {
            // The link renders only when the action yields a call URL string; that string is
            // parsed into the URI handed to dialPhone.
            val uri = action.asCallUrlString?.let { Uri.parse(it) }
            if (uri != null) {
                content {
                    context.dialPhone(uri)
                    analytics()
                }
            }
        }

        ActionType.Sms -> {
            val uri = action.asSmsUrlString?.let { Uri.parse(it) }
            if (uri != null) {
                content {
                    context.launchSMS(uri)
                    analytics()
                }
            }
        }

        ActionType.Alerts -> {
            content {
                // The alerts screen opens on the WaitTimes tab when that config flag is on, and on
                // ShowTimes otherwise.
                nav.navigateToManageAlerts(
                    if (Config.Others.isWaitTimesEnabled())
                        ManageAlertsTabs.WaitTimes
                    else ManageAlertsTabs.ShowTimes
                )
                analytics()
            }
        }

        ActionType.MyLists -> {
            content {
                // Falls back to the MyLists tab when the action names none.
                nav.navigateToMyLists(action.myListsSelectedTab ?: MyListsTabs.MyLists)
                analytics()
            }
        }

        // No target list id means no link.
        ActionType.MyList -> {
            action.actionTargetMyList?.let { listId ->
                content {
                    nav.navigateToMyList(listId)
                    analytics()
                }
            }
        }

        ActionType.Product -> {
            content {
                // Product details open only when the manager resolves the product id. Otherwise
                // the product list opens filtered by tag. For example, an id that findProduct
                // cannot resolve still falls through to the tag list.
                var handled = false
                action.actionTargetProductId?.let { productId ->
                    // We should check the product ID here first, but if it doesn't
                    // resolve we should get the product tag and keep going.
                    manager.findProduct(productId)?.let {
                        handled = true
                        ModalActivity.launch(
                            context,
                            ModalRoutes.ProductDetails.route,
                            mapOf("productId" to productId)
                        )
                    }
                }

                if (!handled) {
                    ModalActivity.launch(
                        context,
                        ModalRoutes.ProductList.route,
                        mapOf("productTag" to (action.actionTargetProductTag ?: ""))
                    )
                }

                analytics()

            }
        }

        ActionType.Food -> {
            NewFoodOrderNavigationLink(
                action = action,
                analytics = analytics,
                content = content
            )
        }

        ActionType.FoodCart -> {
            // The food cart link exists only while food commerce is enabled in config.
            if (Config.Commerce.isFoodAvailable()) {
                content {
                    ModalActivity.launch(
                        context,
                        ModalRoutes.CartView.route,
                        mapOf("type" to APISessionType.Food)
                    )
                    analytics()
                }
            }
        }

        ActionType.Callback -> {
            // The action's callback becomes the onClick directly, so this path skips the analytics
            // closure.
            action.callback?.also { callback ->
                content(callback)
            }
        }

        ActionType.FoodOrders -> {
            if (Config.Commerce.isFoodAvailable()) {
                content {
                    nav.navigateRelative("foodOrders")
                    analytics()
                }
            }
        }

        ActionType.Browser -> {

            // Browser hands the URL to any app that handles ACTION_VIEW, while WebView keeps it
            // inside the app's navigation.
            val url = action.actionTargetUrl?.let { Uri.parse(it) }
            if (url != null) {
                content {
                    with(context) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                url
                            )
                        )
                    }
                    analytics()
                }

            }
        }

        ActionType.Entitlements -> {
            content {
                nav.navigateToEntitlements(EntitlementsTabs.Current)
                analytics()
            }
        }

        ActionType.Media -> {
            // The first media item whose id matches is used; if none matches, no link renders.
            action.actionTargetMediaId?.let { mediaId ->
                info.mediaItems?.firstOrNull {
                    it.id == mediaId
                }?.let { mediaItem ->
                    content {
                        nav.navigateToMediaItemDetails(mediaItem = mediaItem, isRootView = false, deepLink = deeplink)
                        analytics()
                    }
                }
            }
        }

        ActionType.AddToList -> {
            // AddToListModifyingView provides the onClick that content receives, so the list
            // change is handled there and analytics is not called on this path.
            action.actionTargetActivity?.let { activityId ->
                info.index?.activitiesById?.get(activityId)?.let { activity ->
                    AddToListModifyingView(listOf(activity)) { _, onClick ->
                        content(onClick)
                    }
                }
            }
        }
    }
}

/**
 * Gives content an onClick that launches the login/sign-up flow at the start screen. The then
 * callback runs only when the contract returns true; false or null results do nothing.
 */
@Composable
fun ActionWrapperLoginThen(
    start: LoginSignUpScreen = LoginSignUpScreen.LoginSignUpHome,
    then: (() -> Unit)? = null,
    content: @Composable (onClick: () -> Unit) -> Unit,
) {
    var loginSignUpResult by remember { mutableStateOf<Boolean?>(null) }
    // The launcher is registered during composition, which is why it must be remembered here and
    // not created inside the click handler.
    val launcher = rememberLauncherForActivityResult(contract = LoginSignUpContract()) {
        loginSignUpResult = it
        if (loginSignUpResult == true) {
            then?.invoke()
        }
    }

    content {
        launcher.launch(start)
    }
}

/**
 * Builds the food-order link: a bottom sheet when a food-order cart already has items, window
 * selection when the restaurant has a commerce venue, and mobile food explore otherwise.
 */
@Composable
fun NewFoodOrderNavigationLink(
    action: Action,
    analytics: () -> Unit,
    content: @Composable (onClick: () -> Unit) -> Unit,
) {
    val info = localInfo.current
    val index = info.index

    // Without an index no restaurant can be resolved, so nothing renders. Nothing renders when
    // food is unavailable either.
    if (index == null)  {
        return
    }

    val manager = localCommerceManager.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val nav = LocalNav.current

    if (!Config.Commerce.isFoodAvailable()) {
        return
    }

    // The cart is read at composition time, and this snapshot decides which branch below renders.
    val currentFoodSession = manager.getCart(APISessionType.Food)

    // Any cart already bound to a venue is dropped locally at once, and the cart is cleared on the
    // server in a coroutine. The modal is launched without waiting for that clear to finish.
    val launchFoodWindowSelection = { restaurant: HFEActivity?, venue: Venue? ->
        // A cart already bound to a venue is cleared before a new selection starts.
        if (manager.getCart(APISessionType.Food)?.cartVenue != null) {
            manager.foodCart = null
            coroutineScope.launch {
                manager.clearCart(APISessionType.Food)
            }
        }

        ModalActivity.launch(
            context,
            ModalRoutes.FoodWindowSelection.route,
            mapOf(
                "restaurantId" to restaurant?.id,
                "venueId" to venue?.id
            )
        )

        analytics()
    }

    val restaurant =
        index.activitiesById[action.actionTargetRestaurantId ?: ""]

    // The venue is null whenever the restaurant did not resolve, because it is derived through a
    // safe call on the restaurant.
    val venue =
        restaurant
            ?.commerceVenue(manager)

    // Only a food-order cart with at least one item triggers the sheet. An empty or non-food cart
    // falls through as if there were no cart.
    if (currentFoodSession != null && currentFoodSession.isFoodOrder() && currentFoodSession.flatItems.isNotEmpty()) {
        content {
            // The sheet's content is produced by ActionLinkNewFoodOrderSheet and applied to the
            // sheet scope.
            nav.showBottomSheet(coroutineScope) {
                ActionLinkNewFoodOrderSheet(
                    currentFoodSession,
                    nav,
                    coroutineScope,
                    manager,
                    venue,
                    launchFoodWindowSelection,
                    restaurant,
                    context
                )(this)
            }
            analytics()
        }

    } else {
        if (venue != null) {
            content {
                // A delivery location on the action is stored on the manager before window
                // selection so the selection sees it.
                action.deliveryLocation?.also {
                    manager.deliveryLocation = it
                }

                // The `!!` holds because a non-null venue can only come from a non-null
                // restaurant.
                launchFoodWindowSelection(restaurant!!, venue)
            }
        } else {
            content {
                // When there is no resolvable venue, the user goes to mobile food explore, and
                // FoodOrderStart(false) is tracked as well as the action's own log.
                nav.navigateToExploreMobileFood()

                AnalyticsTracker.trackEvent(
                    AnalyticsEvent.FoodOrderStart(false)
                )
                analytics()
            }
        }
    }
}
