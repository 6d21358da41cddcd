/*
 * Maps a placed order onto FoodOrderSummary, taking the venue id, name, delivery flag and both
 * time slots from the first venue only. The derived properties are JsonIgnore'd, so only the raw
 * fields are written and read back. fullStatus passes the delivery flag, status and commit slot to
 * OrderStatusFull. itemImages reads a composition local, so it can only be called from composable
 * code.
 */
package com.zalderex.app.model.api

import androidx.compose.runtime.Composable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.zalderex.app.model.api.requestresponse.SubmitOrderResponse
import com.zalderex.app.service.UserManager
import com.zalderex.app.service.localInfo

/**
 * A placed order with its lines, totals, pickup window and tickets. A guest's order keeps the
 * submit response, whose token fetches it again.
 */
class OrderDetails : FoodOrderSummary {
    override var id: String? = null
    override var orderDate: String? = null
    var orderInvoiceNumber: String? = null
    var orderPickupId: String? = null
    var status: OrderStatus = OrderStatus.Unknown
    var venues: List<ShoppingCartVenue>? = null
    var items: List<OrderDetailsItem>? = null
    var tickets: List<Ticket>? = null
    var adjustments: List<OrderDetailsAdjustment>? = null
    override var orderTotal: Double? = null
    var orderTotalNetTaxesAndFees: Double? = null
    var taxTotal: Double? = null
    var feeTotal: Double? = null
    var tip: Double? = null
    var submitOrderResponse: SubmitOrderResponse? = null

    @get:JsonIgnore
    override val venueId: String? get() = venues?.firstOrNull()?.venueId
    @get:JsonIgnore
    override val venueName: String? get() = venues?.firstOrNull()?.venueName
    @get:JsonIgnore
    override val isDeliveryOrder: Boolean get() = venues?.firstOrNull()?.isDelivery() == true

    /**
     * The return null exits the whole getter, so a first venue that lacks either time gives no
     * slot rather than a partial one.
     */
    @get:JsonIgnore
    override val timeSlot: StartEndTimes?
        get() = venues?.firstOrNull()?.let { v ->
            val start = v.timeSlotStartDateTime ?: return null
            val end = v.timeSlotEndDateTime ?: return null
            StartEndTimes(start, end)
        }

    @get:JsonIgnore
    override val commitTimeSlot: StartEndTimes?
        get() = venues?.firstOrNull()?.let { v ->
            val start = v.timeSlotCommitStartDateTime ?: return null
            val end = v.timeSlotCommitEndDateTime ?: return null
            StartEndTimes(start, end)
        }

    @get:JsonIgnore
    override val fullStatus: OrderStatusFull
        get() = OrderStatusFull.fromStatusAndTimes(isDeliveryOrder, status, commitTimeSlot)

    /**
     * An order placed without signing in, kept on this device.
     */
    fun isGuestFoodOrder(userManager: UserManager): Boolean = userManager.guestFoodOrders.any { it.id == id }

    @Composable
    override fun itemImages(): List<String> {
        // When no offline menu items are loaded, every image comes from the line's product images.
        val offline = localInfo.current.offlineMenuItems
        // Each line takes the offline menu image matched by productId, else the product image with
        // the lowest priority value, else "", so the result has exactly one entry per line.
        return items.orEmpty().map { item ->
            offline?.firstOrNull { item.productId != null && it.itemCommerceProduct == item.productId }?.image
                ?: item.productImages?.minByOrNull { it.priority }?.imageUrl
                ?: ""
        }
    }
}
