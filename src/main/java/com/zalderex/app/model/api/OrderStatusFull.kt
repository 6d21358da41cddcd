/*
 * Maps a backend OrderStatus and an optional time window onto a smaller set of display states for
 * food orders. It also gives each state its colors, label, notification flag and detail message.
 * fromStatusAndTimes is the entry point: it picks a state from the status, whether the order is a
 * delivery and the current time from nowInPark(). The other members are lookups on the chosen
 * state. The @Composable members resolve resources through the Compose runtime, so they must run
 * inside a composition; getNameWithContext serves callers that only hold a Context.
 */
package com.zalderex.app.model.api

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index

/**
 * fromStatusAndTimes never returns InCart, so that state only exists where it is assigned
 * directly.
 */
enum class OrderStatusFull {
    Submitted,
    ConfirmPickup,
    PickupOrder,
    PickupWindowExpired,
    Canceled,
    Completed,
    Unknown,
    InCart,
    DeliveryOnTheWay,
    ;

    @Composable
    fun backgroundColor(): Color = when (this) {
        Submitted, PickupOrder -> colorResource(R.color.foodStatusGreen)
        ConfirmPickup, PickupWindowExpired, DeliveryOnTheWay -> colorResource(R.color.foodStatusRed)
        Canceled, Completed, Unknown -> colorResource(R.color.foodStatusDarkGray)
        InCart -> colorResource(R.color.foodStatusLightGray)
    }

    /**
     * Only Submitted and ConfirmPickup return true.
     */
    val sendsNotifications: Boolean
        get() = when (this) {
            Submitted, ConfirmPickup -> true
            PickupOrder, PickupWindowExpired, Canceled, Completed, Unknown, InCart, DeliveryOnTheWay -> false
        }

    /**
     * DeliveryOnTheWay shows a number too, even though it is a delivery state.
     */
    val showsPickupNumber: Boolean
        get() = this == PickupOrder || this == DeliveryOnTheWay

    fun getNameWithContext(c: Context): String = when (this) {
        Submitted -> c.getString(R.string.food_status_submitted)
        ConfirmPickup -> c.getString(R.string.food_status_confirm_pickup)
        PickupOrder -> c.getString(R.string.food_status_pickup_order)
        PickupWindowExpired -> c.getString(R.string.food_status_pickup_window_expired)
        Canceled -> c.getString(R.string.food_status_canceled)
        Completed -> c.getString(R.string.food_status_completed)
        Unknown -> c.getString(R.string.food_status_unknown)
        InCart -> c.getString(R.string.food_status_in_cart)
        DeliveryOnTheWay -> c.getString(R.string.food_status_delivery_on_the_way)
    }

    /**
     * The enum's built-in name property still returns the constant identifier, such as
     * "ConfirmPickup"; this function returns the localized label instead.
     */
    @Composable
    fun name(): String = getNameWithContext(LocalContext.current)

    companion object {
        // For example, status Confirmed gives PickupOrder for a pickup order and Submitted for a
        // delivery, whatever the times are.
        fun fromStatusAndTimes(isDeliveryOrder: Boolean, status: OrderStatus, commit: StartEndTimes?): OrderStatusFull =
            when (status) {
                OrderStatus.Initializing,
                OrderStatus.ProcessingForPending,
                OrderStatus.Imported,
                OrderStatus.Pending,
                -> {
                    // Determine if it is READY or EXPIRED
                    if (commit == null) {
                        Submitted
                    } else {
                        val start = commit.start
                        val endTime = commit.end
                        // The time is read once, so both comparisons below use the same instant.
                        val currentTime = nowInPark()

                        // With a window of 12:00 to 12:15: at 11:50 both kinds of order are
                        // Submitted. At 12:15 a pickup order is ConfirmPickup, because the end is
                        // inclusive. At 12:20 it becomes PickupWindowExpired for pickup and
                        // DeliveryOnTheWay for delivery.
                        when {
                            currentTime < start -> Submitted
                            currentTime <= endTime -> if (isDeliveryOrder) {
                                Submitted
                            } else {
                                ConfirmPickup
                            }
                            else -> if (isDeliveryOrder) {
                                DeliveryOnTheWay
                            } else {
                                PickupWindowExpired
                            }
                        }
                    }
                }
                OrderStatus.Confirmed,
                OrderStatus.FinalizeProcessing,
                -> if (isDeliveryOrder) {
                    Submitted
                } else {
                    PickupOrder
                }
                OrderStatus.Completed,
                OrderStatus.ProcessingForCompleted,
                -> Completed
                // Every error and cancel path collapses into the single Canceled state.
                OrderStatus.Canceled,
                OrderStatus.FailedOrderRemediated,
                OrderStatus.CanceledError,
                OrderStatus.ProcessingForCancelled,
                OrderStatus.ProcessingError
                -> Canceled
                // A delivery that is being prepared already shows as on the way, without checking
                // the time window.
                OrderStatus.BeingPrepared -> if (isDeliveryOrder) {
                    DeliveryOnTheWay
                } else {
                    PickupOrder
                }
                OrderStatus.Unknown
                -> Unknown
            }
    }

    @Composable
    fun detailsMessageBackground(): Color = when (this) {
        // Only the three states that also use foodStatusRed for their background get the red
        // message color.
        Submitted, PickupOrder, Canceled, Completed, Unknown, InCart -> colorResource(R.color.foodStatusMessageYellow)
        ConfirmPickup, PickupWindowExpired, DeliveryOnTheWay -> colorResource(R.color.foodStatusMessageRed)
    }

    @Composable
    fun detailsMessage(activity: HFEActivity?, index: Index): ContentObject? = when (this) {
        Submitted -> activity?.foodOrderSubmitted?.firstOrNull() ?:
            activity?.propertyObject(index)?.foodOrderSubmitted?.firstOrNull() ?:
            index.foodOrderSubmitted?.firstOrNull() ?:
            // Fallback header built from local string resources
            ContentObject.forHeader(titleText = stringResource(R.string.food_status_submitted_title), bodyText = stringResource(R.string.food_status_submitted_text))
        ConfirmPickup -> activity?.foodOrderConfirmed?.firstOrNull() ?:
                activity?.propertyObject(index)?.foodOrderConfirmed?.firstOrNull() ?:
                index.foodOrderConfirmed?.firstOrNull() ?:
                ContentObject.forHeader(titleText = stringResource(R.string.food_status_confirm_pickup_title), bodyText = stringResource(R.string.food_status_confirm_pickup_text))
        // Pickup and delivery-on-the-way share the same pickup content and fallback strings.
        PickupOrder, DeliveryOnTheWay -> activity?.foodOrderPickUp?.firstOrNull() ?:
                activity?.propertyObject(index)?.foodOrderPickUp?.firstOrNull() ?:
                index.foodOrderPickUp?.firstOrNull() ?:
                ContentObject.forHeader(titleText = stringResource(R.string.food_status_pickup_order_title), bodyText = stringResource(R.string.food_status_pickup_order_text))
        PickupWindowExpired -> activity?.foodOrderPickUpExpired?.firstOrNull() ?:
                activity?.propertyObject(index)?.foodOrderPickUpExpired?.firstOrNull() ?:
                index.foodOrderPickUpExpired?.firstOrNull() ?:
                ContentObject.forHeader(titleText = stringResource(R.string.food_status_pickup_window_expired_title), bodyText = stringResource(R.string.food_status_pickup_window_expired_text))
        Canceled, InCart, Completed, Unknown -> null
    }

    /**
     * Only PickupOrder is centered, even though DeliveryOnTheWay shows the same message.
     */
    val detailsMessageTitleAlignment: TextAlign
        get() = when (this) {
            PickupOrder -> TextAlign.Center
            else -> TextAlign.Start
        }

}
