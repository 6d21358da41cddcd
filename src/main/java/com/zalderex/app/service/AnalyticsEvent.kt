/*
 * Defines the closed set of analytics events the app can record; each variant is an immutable
 * value holding the domain objects or plain fields captured when it is built. Kinds with no
 * payload are data objects, so each has one instance, while kinds with a payload are data classes
 * whose equals, hashCode and toString come from their constructor properties. Consumers can branch
 * on the subtype with an exhaustive when, and adding a variant makes each such exhaustive when
 * fail to compile until it handles the new case. No variant carries behaviour or shared state.
 */
package com.zalderex.app.service

import android.net.Uri
import android.os.Bundle
import com.zalderex.app.model.Action
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.DeleteAccountOption
import com.zalderex.app.model.FeedbackObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MyListItem
import com.zalderex.app.model.Property
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ScavengerHuntCtaStatus
import com.zalderex.app.model.ScavengerHuntItem
import com.zalderex.app.model.api.ProductOrEntitlement
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.Venue
import com.zalderex.app.model.api.VenueMenuItem
import com.zalderex.app.model.api.VenueMenuItemCategory

/**
 * Every subclass is nested here, so this one declaration lists every event kind a when over
 * AnalyticsEvent has to cover.
 */
sealed class AnalyticsEvent {
	data class LocationPermissions(val status: PositionManager.PermissionStatus) : AnalyticsEvent()
	data class NotificationPermissions(val status: AnalyticsNotificationPermissionStatus) : AnalyticsEvent()
	data class FeedbackRating(val rating: Int) : AnalyticsEvent()
	/**
	 * As a data object it compares equal only to itself, and its toString is just its name,
	 * FeedbackIgnore.
	 */
	data object FeedbackIgnore : AnalyticsEvent()
	data class PoiFeedback(val feedback: FeedbackObject, val poi: HFEActivity, val rating: Int) : AnalyticsEvent()
	data class PoiFeedbackIgnore(val feedback: FeedbackObject, val poi: HFEActivity) : AnalyticsEvent()
	data class SocialSharing(val activity: HFEActivity, val url: String) : AnalyticsEvent()
	/**
	 * The showTime field is nullable here and in the two variants below, so these events can be
	 * built when no time is known.
	 */
	data class AddedScheduleAlert(val activity: HFEActivity, val showTime: String?) : AnalyticsEvent()
	data class DeletedScheduleAlert(val activity: HFEActivity, val showTime: String?) : AnalyticsEvent()
	data class ShowedScheduleAlert(val activity: HFEActivity, val showTime: String?, val alertType: String?) : AnalyticsEvent()
	/**
	 * The nullable waitTime lets the event be recorded without a value, in this variant and in the
	 * two below.
	 */
	data class AddedWaitTimeAlert(val activity: HFEActivity, val waitTime: Int?) : AnalyticsEvent()
	data class DeletedWaitTimeAlert(val activity: HFEActivity, val waitTime: Int?) : AnalyticsEvent()
	data class ShowedWaitTimeAlert(val activity: HFEActivity, val waitTime: Int?) : AnalyticsEvent()
	/**
	 * Both fields are required, so a caller must supply a type and a diff for every trigger.
	 */
	data class ScheduledAlarmTriggered(val type: String, val diff: Long) : AnalyticsEvent()
	data class CopiedParkList(val listName: String): AnalyticsEvent()
	data class CreatedList(val listName: String): AnalyticsEvent()
	data class AddedToList(val item: MyListItem, val listName: String): AnalyticsEvent()
	data class DeletedFromList(val item: MyListItem, val listName: String): AnalyticsEvent()
	data class ListItemDeleted(val item: MyListItem, val listName: String): AnalyticsEvent()
	data class ListItemMarkedAsComplete(val item: MyListItem, val listName: String): AnalyticsEvent()
	data class AddedToListFromMediaPromo(val item: MediaItem, val url: String?) : AnalyticsEvent()
	data class DeletedList(val listName: String): AnalyticsEvent()
	data class ApiErrorShown(val message: String): AnalyticsEvent()
	data object CreatedAccount : AnalyticsEvent()
	data object LoggedIn : AnalyticsEvent()
	data object LogInFailed : AnalyticsEvent()
	data object LoggedOut : AnalyticsEvent()
	data class Search(val term: String, val results: Int): AnalyticsEvent()
	data class PropertyFilter(val property: Property, val newStatus: Boolean): AnalyticsEvent()
	data class ExploreCategory(val activityList: ActivityList): AnalyticsEvent()
	data class PressedScavengerHuntCta(val sh: ScavengerHunt, val source: String, val status: ScavengerHuntCtaStatus) : AnalyticsEvent()
	data class ShowedScavengerHuntOnboarding(val sh: ScavengerHunt, val deeplink: String?) : AnalyticsEvent()
	data class CompletedScavengerHuntOnboarding(val sh: ScavengerHunt) : AnalyticsEvent()
	data class SkippedScavengerHuntOnboarding(val sh: ScavengerHunt) : AnalyticsEvent()
	data class OptedOutOfScavengerHunt(val sh: ScavengerHunt) : AnalyticsEvent()
	data object ChangedPassword : AnalyticsEvent()
	data object PasswordRecovery : AnalyticsEvent()
	data class Wayfinding(val activity: HFEActivity, val method: String, val crossProperty: Boolean) : AnalyticsEvent()
	/**
	 * Unlike Wayfinding, crossProperty defaults to false, so WayfindingPreview(a, m) equals
	 * WayfindingPreview(a, m, false).
	 */
	data class WayfindingPreview(val activity: HFEActivity, val method: String, val crossProperty: Boolean = false) : AnalyticsEvent()
	data class MapMarker(val activity: HFEActivity) : AnalyticsEvent()
	data class ViewedMediaItem(val item: MediaItem, val url: String, val success: String) : AnalyticsEvent()
	/**
	 * Both fields are nullable, so DeleteAccount(null, null) is a valid event.
	 */
	data class DeleteAccount(val option: DeleteAccountOption?, val other: String?) : AnalyticsEvent()
	/**
	 * Only deeplinkUrl is optional; the action, module and info must always be present.
	 */
	data class DynamicAction(val action: Action, val module: AnalyticsNameProvider, val info: Info, val deeplinkUrl: Uri?) : AnalyticsEvent()
	data class FoodOrderStart(val orderInProgress: Boolean): AnalyticsEvent()
	data object FoodOrderResume: AnalyticsEvent()
	data class ChangedOrderTimeslot(val restaurant: HFEActivity, val venue: Venue, val status: String): AnalyticsEvent()
	data class ChangedCartTimeslot(val restaurant: HFEActivity, val venue: Venue): AnalyticsEvent()
	data class PickedCartTimeslot(val restaurant: HFEActivity, val venue: Venue): AnalyticsEvent()
	data class TimeslotsUnavailable(val restaurant: HFEActivity, val venue: Venue): AnalyticsEvent()
	data class FoodOrderOnMyWay(val value: Double?): AnalyticsEvent()
	data class FoodOrderCanceled(val value: Double?): AnalyticsEvent()
	data object PressedEnableNotificationsAfterCheckout: AnalyticsEvent()

	/**
	 * Bundle does not override equals, so two events whose bundle lists hold distinct but
	 * identical-looking bundles compare unequal. The bundles also stay mutable after the event is
	 * built.
	 */
	data class CommerceViewItemList(val products: List<Bundle>) : AnalyticsEvent()
	data object CommerceCartReturnToMenu : AnalyticsEvent()
	data object CommerceCartClearOrder : AnalyticsEvent()
	data class CommerceSelectRestaurantMenuItem(val venueId: String?, val venueName: String?, val item: VenueMenuItem, val subtype: FoodOrderSubType): AnalyticsEvent()
	/**
	 * The null default makes CommerceSelectItem() valid, and it equals CommerceSelectItem(null).
	 */
	data class CommerceSelectItem(val product: ProductOrEntitlement? = null) : AnalyticsEvent()
	/**
	 * The cart may be null here and in CommercePurchase, but CommerceBeginCheckout and
	 * CommerceViewCart require one.
	 */
	data class CommerceAddPaymentInfo(val cart: ShoppingCart?, val paymentType: String, val type: APISessionType): AnalyticsEvent()
	/**
	 * The total is passed in beside the product bundles, and nothing here checks that the two
	 * agree.
	 */
	data class CommerceAddProductsToCart(val type: APISessionType, val products: List<Bundle>, val total: Double): AnalyticsEvent()
	data class CommerceAddRestaurantMenuItemToCart(val item: VenueMenuItem, val quantity: Int, val total: Double, val subtype: FoodOrderSubType): AnalyticsEvent()
	data class CommerceRemoveItemFromCart(val item: Bundle, val total: Double, val type: APISessionType): AnalyticsEvent()
	/**
	 * The item bundle may be null, and before and after are stored as given with no check that
	 * they differ.
	 */
	data class CommerceModifyCartItemQuantity(val item: Bundle?, val before: Int, val after: Int): AnalyticsEvent()
	data class CommerceBeginCheckout(val cart: ShoppingCart, val type: APISessionType): AnalyticsEvent()
	data class CommercePurchase(val cart: ShoppingCart?, val type: APISessionType): AnalyticsEvent()

	/**
	 * A null categories list is a different value from an empty one, so consumers must handle both
	 * cases.
	 */
	data class CommerceRestaurantMenuList(val venueId: String?, val venueName: String?, val categories: List<VenueMenuItemCategory>?, val subtype: FoodOrderSubType)
	: AnalyticsEvent()
	data class CommerceViewRestaurantMenuItemDetails(val item: VenueMenuItem): AnalyticsEvent()
	data class CommerceViewCart(val cart: ShoppingCart, val type: APISessionType): AnalyticsEvent()
	data class CommerceViewProductDetails(val product: ProductOrEntitlement): AnalyticsEvent()

	data class QrCodeLocationScanned(
		val activity: HFEActivity
	): AnalyticsEvent()

	/**
	 * It has the same fields as FoundScavengerHuntItem, but the two are distinct classes, so equal
	 * arguments never make them compare equal.
	 */
	data class CompletedScavengerHunt(
		val sh: ScavengerHunt, val item: ScavengerHuntItem
	): AnalyticsEvent()

	data class FoundScavengerHuntItem(
		val sh: ScavengerHunt, val item: ScavengerHuntItem
	): AnalyticsEvent()

	data class RedeemedScavengerHuntPrize(
		val sh: ScavengerHunt
	): AnalyticsEvent()

	/**
	 * The hunt and the item are both required, so each of these events names the exact item whose
	 * content was opened.
	 */
	data class AccessedScavengerHuntItemContent(val sh: ScavengerHunt, val item: ScavengerHuntItem) : AnalyticsEvent()
}
