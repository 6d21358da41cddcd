/*
 * Models one tappable action: its type, the ids it targets and an optional callback, built from
 * constructor arguments or left empty and filled in through setters. Getters turn the raw fields
 * into phone and SMS URLs or a delivery location. paramsForAnalytics resolves target ids against
 * the Info index and MyListsManager into readable names for an analytics Bundle. logEvent hands
 * the action itself to AnalyticsTracker.
 */
package com.zalderex.app.model

import android.net.Uri
import android.os.Bundle
import com.fasterxml.jackson.annotation.JsonProperty
import com.zalderex.app.composables.screens.lists.MyListsTabs
import com.zalderex.app.model.api.DeliveryLocation
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsNameProvider
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.Info
import com.zalderex.app.service.MyListsManager
import java.util.Locale

/**
 * Most constructor arguments are only copied into the mutable actionTarget* properties below,
 * while myListsSelectedTab and callback become properties directly.
 */
class Action (
    type: ActionType?,
    activityListId: String? = null,
    activityId: String? = null,
    url: String? = null,
    properties: List<String>? = null,
    myListId: String? = null,
    var myListsSelectedTab: MyListsTabs? = null,
    productId: String? = null,
    productTag: String? = null,
    restaurantId: String? = null,
    var callback: (() -> Unit)? = null,
) {
    var actionType: ActionType? = type
    var actionTargetListId: String? = activityListId
    var actionTargetActivity: String? = activityId
    var actionTargetUrl: String? = url
    var actionTargetProperties: List<String>? = properties
    var actionTargetMyList: String? = myListId
    var actionTargetProductId: String? = productId
    var actionTargetProductTag: String? = productTag
    var actionTargetRestaurantId: String? = restaurantId

    /**
     * Builds an action with every field null, type included, so all values must be assigned
     * afterwards.
     */
    constructor() : this(null)

    var actionTargetMediaId: String? = null
    var actionTargetPhone: String? = null
    /**
     * Gives null for a null or blank phone and adds the prefix only when it is missing, so "123"
     * becomes "tel:123" and "tel:123" stays as it is.
     */
    private fun asNumberWithPrefix(prefix: String): String? {
        val phone = actionTargetPhone.takeUnless { it.isNullOrBlank() } ?: return null

        return if (phone.startsWith(prefix)) phone else prefix + phone
    }

    val asCallUrlString: String?
        get() = asNumberWithPrefix("tel:")

    val asSmsUrlString: String?
        get() = asNumberWithPrefix("sms:")

    /**
     * A null target id is looked up under the key "", and a missing index or map also gives null.
     */
    fun getActivity(info: Info): HFEActivity? = info.index?.activitiesById?.get(actionTargetActivity ?: "")

    var actionTargetDeliveryLocation: String? = null
    var actionTargetDeliveryLocationName: String? = null

    /**
     * Null without a location id, and the name falls back to the id, so id "A" with no name gives
     * DeliveryLocation("A", "A").
     */
    val deliveryLocation: DeliveryLocation?
        get() {
            val locationId = actionTargetDeliveryLocation ?: return null
            val locationName = actionTargetDeliveryLocationName ?: locationId
            return DeliveryLocation(locationId, locationName)
        }

    /**
     * A null index returns an empty Bundle even when fields that need no index, such as url or
     * phone, are set.
     */
    fun paramsForAnalytics(info: Info) : Bundle {
        val index = info.index ?: return Bundle()
        val bundle = Bundle()
        // The first character is title-cased with the default locale.
        actionType?.let {
            var name = it.name
            if (name.isNotEmpty()) {
                name = name[0].titlecase(Locale.getDefault()) + name.substring(1)
            }
            bundle.putString("action", name)
        }
        actionTargetUrl?.let {
            bundle.putString("url", it)
        }
        // An id that matches no list adds no key, while a matched list with a null title adds an
        // empty string.
        index.activityListsIndexed?.get(actionTargetListId)?.let {
            bundle.putString("activityList", it.title ?: "")
        }
        index.activitiesById?.get(actionTargetActivity)?.let {
            bundle.putString("activity", it.title ?: "")
        }
        // Ids with no matching property are dropped, so an empty or fully unmatched list still
        // adds the key with an empty string.
        actionTargetProperties?.let { propertyIds ->
            bundle.putString(
                "properties",
                propertyIds.mapNotNull { id -> index.properties.firstOrNull { it.id == id }?.name }
                    .joinToString(", ")
            )
        }
        actionTargetPhone?.let {
            bundle.putString("phone", it)
        }
        MyListsManager.allLists.firstOrNull { it.id == actionTargetMyList }?.let {
            bundle.putString("listName", it.name)
        }
        actionTargetProductId?.let {
            bundle.putString("productId", it)
        }
        actionTargetProductTag?.let {
            bundle.putString("productTag", it)
        }
        actionTargetRestaurantId?.let {
            bundle.putString("restaurantId", it)
        }
        actionTargetMediaId?.let {
            bundle.putString("mediaId", it)
        }
        actionTargetDeliveryLocation?.let {
            bundle.putString("deliveryLocation", it)
        }
        return bundle
    }

    /**
     * The event carries this action along with the module, info and uri given by the caller.
     */
    fun logEvent(info: Info, module: AnalyticsNameProvider, uri: Uri?) {
        AnalyticsTracker.trackEvent(AnalyticsEvent.DynamicAction(this, module, info, uri))
    }

    enum class ActionType {
        @JsonProperty("webview")
        WebView,

        @JsonProperty("map")
        Map,

        @JsonProperty("list")
        List,

        @JsonProperty("video")
        Video,

        @JsonProperty("schedule")
        Schedule,

        @JsonProperty("activity")
        Activity,

        @JsonProperty("product")
        Product,

        @JsonProperty("signIn")
        SignIn,

        @JsonProperty("linkPasses")
        LinkPasses,

        @JsonProperty("tickets")
        Tickets,

        @JsonProperty("phone")
        Phone,

        @JsonProperty("sms")
        Sms,

        @JsonProperty("alerts")
        Alerts,

        @JsonProperty("myLists")
        MyLists,

        @JsonProperty("audio")
        Audio,

        @JsonProperty("myList")
        MyList,

        @JsonProperty("food")
        Food,

        @JsonProperty("foodCart")
        FoodCart,

        @JsonProperty("callback")
        Callback,

        @JsonProperty("foodOrders")
        FoodOrders,

        @JsonProperty("entitlements")
        Entitlements,

        @JsonProperty("browser")
        Browser,

        @JsonProperty("media")
        Media,

        @JsonProperty("addToList")
        AddToList;

        /**
         * False only for Callback, so callback actions are not logged.
         */
        val logsAnalytics: kotlin.Boolean
            get() = this != Callback

    }
}
