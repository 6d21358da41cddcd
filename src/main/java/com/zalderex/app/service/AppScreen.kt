/*
 * Lists every screen the app can navigate to. Fixed screens are singleton objects, and screens
 * that need data are data classes that hold their arguments. analyticsName turns any screen into a
 * name for analytics. The four tab roots take their names from TabItem, and every other screen has
 * a literal string. Several objects override toString to return a plain name, and a few data
 * classes print chosen fields.
 */
package com.zalderex.app.service

import com.zalderex.app.composables.navigation.TabItem
import com.zalderex.app.composables.screens.details.IndoorMapSourceType
import com.zalderex.app.composables.screens.entitlements.EntitlementsTabs
import com.zalderex.app.composables.screens.lists.MyListsTabs
import com.zalderex.app.composables.views.account.ManageAlertsTabs
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.DeleteAccountOption
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MyListBase
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ScavengerHuntItem
import com.zalderex.app.model.api.DeliveryLocation
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.VenueMenuItem

/**
 * Because the class is sealed, the when in analyticsName must cover every subclass. Adding a
 * screen without adding a branch there stops the build.
 */
sealed class AppScreen {
    data object Home : AppScreen() {
        override fun toString(): String {
            return "Home"
        }
    }
    data object Explore : AppScreen() {
        override fun toString(): String {
            return "Explore"
        }
    }
    data object Schedule : AppScreen() {
        override fun toString(): String {
            return "Schedule"
        }
    }
    /**
     * toString returns "Account", not the object's own name AccountTab, so logs show the tab's
     * label.
     */
    data object AccountTab : AppScreen() {
        override fun toString(): String {
            return "Account"
        }
    }
    /**
     * The generated toString includes the whole activity and the deeplink, which may be null.
     */
    data class ActivityDetails(val activity: HFEActivity, val deeplink: String?): AppScreen()
    /**
     * getDirections is the only argument that changes analyticsName: true gives "Get Directions"
     * and false gives "View on Map".
     */
    data class ViewOnMap(val title: String, val getDirections: Boolean): AppScreen()
    data object TicketsAndPasses : AppScreen() {
        override fun toString(): String {
            return "TicketsAndPasses"
        }
    }
    data object LinkPasses : AppScreen() {
        override fun toString(): String {
            return "LinkPasses"
        }
    }
    /**
     * title may be null and is printed as "null" in toString.
     */
    data class WebView(val url: String, val title: String?): AppScreen() {
        override fun toString(): String {
            return "WebView(url=${url}, title=${title})"
        }
    }
    /**
     * type is nullable, and analyticsName reports every ticket group as "Ticket" whatever its
     * type.
     */
    data class TicketGroup(val type: String?): AppScreen() {
        override fun toString(): String {
            return "TicketGroup(type=${this.type})"
        }
    }
    data object ProfileAndSettings : AppScreen() {
        override fun toString(): String {
            return "ProfileAndSettings"
        }
    }
    data class MyLists(val selectedTab: MyListsTabs): AppScreen()
    /**
     * The printed form depends on the toString of the MyListBase it holds.
     */
    data class MyList(val list: MyListBase): AppScreen() {
        override fun toString(): String {
            return "MyList(list=${this.list})"
        }
    }
    data class ManageAlerts(val selectedTab: ManageAlertsTabs): AppScreen()
    data object ChangePassword : AppScreen() {
        override fun toString(): String {
            return "ChangePassword"
        }
    }
    data object ForgotPassword : AppScreen() {
        override fun toString(): String {
            return "ForgotPassword"
        }
    }
    /**
     * Cart, Checkout and CheckoutSuccess each carry a nullable type, which analyticsName ignores.
     * Only the screen kind decides the reported name.
     */
    data class Cart(val type: String?): AppScreen()
    data class Checkout(val type: String?): AppScreen()
    data class CheckoutSuccess(val type: String?): AppScreen()
    /**
     * order may be null, and the screen still reports "Mobile Food Order Details".
     */
    data class FoodOrder(val order: FoodOrderSummary?): AppScreen()
    data object FoodOrders : AppScreen() {
        override fun toString(): String {
            return "FoodOrders"
        }
    }
    /**
     * The three food ordering screens take restaurant and venue as nullable strings, so a screen
     * can be built without either one.
     */
    data class FoodRestaurantMenu(val restaurant: String?, val venue: String?): AppScreen()
    data class FoodRestaurantMenuItem(val restaurant: String?, val venue: String?, val item: VenueMenuItem?): AppScreen()
    data class FoodWindowSelection(val restaurant: String?, val venue: String?, val deliveryLocation: DeliveryLocation?): AppScreen()
    data class ProductDetails(val productName: String?): AppScreen()
    data class ProductList(val tag: String?): AppScreen()
    data class ProductOrder(val productName: String?): AppScreen()
    data class Entitlements(val selectedTab: EntitlementsTabs): AppScreen()
    data class ScavengerHuntHome(val sh: ScavengerHunt?): AppScreen()
    data class ScavengerHuntItemDetails(val sh: ScavengerHunt?, val item: ScavengerHuntItem?): AppScreen()
    data class ScavengerHuntPrize(val sh: ScavengerHunt?): AppScreen()
    /**
     * map and poi may be null, but the source type is always needed.
     */
    data class IndoorMap(val map:ContentObject?, val poi:HFEActivity?, val type: IndoorMapSourceType): AppScreen()
    /**
     * Unlike most argument holders here, mediaItem is required, while deeplink may be null.
     */
    data class MediaItemDetails(val mediaItem:MediaItem, val isRootView: Boolean, val deeplink: String?): AppScreen()
    data class ScavengerHuntOnboarding(val sh: ScavengerHunt?): AppScreen()
    data object DeleteAccountReasons : AppScreen() {
        override fun toString(): String {
            return "DeleteAccountReasons"
        }
    }
    /**
     * DeleteAccountReason needs an option, but DeleteAccountConfirmation below accepts a null
     * option together with free text in other.
     */
    data class DeleteAccountReason(val option: DeleteAccountOption): AppScreen()
    data class DeleteAccountConfirmation(val option: DeleteAccountOption?, val other: String?): AppScreen()
    data object DeleteAccountOther : AppScreen() {
        override fun toString(): String {
            return "DeleteAccountOther"
        }
    }

    /**
     * The getter has no stored value and runs the when on each read. Objects are matched by
     * equality and data classes by type, so two screens of one class always get the same name
     * unless that class is ViewOnMap. For example, ViewOnMap("Gate", true) gives "Get Directions".
     */
    val analyticsName: String get() {
        return when (this) {
            // The tab roots reuse TabItem's nameForAnalytics, so each one reports the same name as
            // its tab.
            Home -> TabItem.Home.nameForAnalytics
            Explore -> TabItem.Explore.nameForAnalytics
            Schedule -> TabItem.Schedule.nameForAnalytics
            AccountTab -> TabItem.Account.nameForAnalytics
            is ActivityDetails -> "Activity Details"
            is MyLists -> "My Lists"
            is ViewOnMap -> if (getDirections) "Get Directions" else "View on Map"
            is CheckoutSuccess -> "Checkout Success"
            is Cart -> "Cart"
            is Checkout -> "Checkout"
            // Bare object names in this when compare by equality, because each is a single
            // instance.
            TicketsAndPasses -> "Tickets and Passes"
            LinkPasses -> "Link Passes"
            is WebView -> "Webview"
            is TicketGroup -> "Ticket"
            ProfileAndSettings -> "Profile and Settings"
            is ManageAlerts -> "Manage Alerts"
            is MyList -> "My List"
            ChangePassword -> "Change Password"
            ForgotPassword -> "Forgot Password"
            is FoodOrder -> "Mobile Food Order Details"
            FoodOrders -> "Mobile Food Orders"
            is FoodRestaurantMenu -> "Mobile Order Restaurant Menu"
            is FoodRestaurantMenuItem -> "Mobile Order Restaurant Menu Item"
            is FoodWindowSelection -> "Mobile Order Window Selection"
            is ProductDetails -> "Product Details"
            is ProductList -> "Product Selection"
            is ProductOrder -> "Product Order"
            is Entitlements -> "Entitlements"
            is ScavengerHuntHome -> "Scavenger Hunt Home"
            is ScavengerHuntItemDetails -> "Scavenger Hunt Item Details"
            is ScavengerHuntPrize -> "Scavenger Hunt Prize"
            is IndoorMap -> "Indoor Map"
            is MediaItemDetails -> "Media Item Details"
            is ScavengerHuntOnboarding -> "Scavenger Hunt Onboarding"
            // The delete-account flow reports its four screens separately, and DeleteAccountReason
            // reports one name whatever option it holds.
            DeleteAccountReasons -> "Delete Account Reasons"
            is DeleteAccountReason -> "Delete Account Reason"
            is DeleteAccountConfirmation -> "Delete Account Confirmation"
            DeleteAccountOther -> "Delete Account Other"
        }
    }

}
