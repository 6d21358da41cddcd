/*
 * Defines the shared view of a food order or cart, with default logic built on a few abstract
 * properties. Only Completed and Canceled count as final, so every other status leaves isActive
 * true. The item count comes from the composable image list, so it runs only within composition.
 */
package com.zalderex.app.model.api

import androidx.compose.runtime.Composable
import com.zalderex.app.extensions.getTimeSlotFormat
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index

interface FoodOrderSummary {
    var id: String?
    val fullStatus: OrderStatusFull
    val venueId: String?
    val venueName: String?
    val timeSlot: StartEndTimes?
    val commitTimeSlot: StartEndTimes?
    val orderDate: String?
    val orderTotal: Double?
    val timeSlotAsInterval: String?
        get() {
            // Null without a time slot; otherwise the formatted start and end joined by a hyphen.
            return timeSlot?.let { slot ->
                "${getTimeSlotFormat(slot.start)}-${getTimeSlotFormat(slot.end)}"
            }
        }

    @Composable
    fun itemImages(): List<String>

    @Composable
    fun numberOfItems(): Int {
        return itemImages().size
    }

    val isDeliveryOrder: Boolean

    val isActive: Boolean
        get() = isFinalStatus.not()

    val isCart: Boolean
        get() = this is ShoppingCart

    val isFullOrderDetails: Boolean
        get() = this is OrderDetails

    val isFinalStatus: Boolean
        get() = fullStatus == OrderStatusFull.Completed || fullStatus == OrderStatusFull.Canceled

    /**
     * Null when the index has no activities or none has a restaurantId equal to venueId.
     */
    fun getVenueActivity(index: Index): HFEActivity? {
        return index.activities?.firstOrNull { it.restaurantId == venueId }
    }
}
