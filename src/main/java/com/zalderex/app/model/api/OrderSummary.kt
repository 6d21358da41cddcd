/*
 * Order for the history list whose venue, delivery flag, time slots and image URLs arrive as plain
 * fields, which the getters only adapt to FoodOrderSummary. The JsonIgnore'd getters are derived,
 * so only the raw fields are stored.
 */
package com.zalderex.app.model.api

import androidx.compose.runtime.Composable
import com.fasterxml.jackson.annotation.JsonIgnore
import java.time.ZonedDateTime

/**
 * An order of the account's history, ticket or food.
 */
class OrderSummary : FoodOrderSummary {
    override var id: String? = null
    override var orderDate: String? = null
    override var venueId: String? = null
    override var venueName: String? = null
    var status: OrderStatus = OrderStatus.Unknown
    override var orderTotal: Double? = null
    var isFoodOrder: Boolean = false
    var isDelivery: Boolean = false
    var timeSlotStartDateTime: ZonedDateTime? = null
    var timeSlotEndDateTime: ZonedDateTime? = null
    var timeSlotCommitStartDateTime: ZonedDateTime? = null
    var timeSlotCommitEndDateTime: ZonedDateTime? = null
    var itemImageUrls: List<String> = emptyList()

    @get:JsonIgnore
    override val isDeliveryOrder: Boolean get() = isDelivery

    /**
     * A slot needs both ends; if either one is missing, the getter returns null.
     */
    @get:JsonIgnore
    override val timeSlot: StartEndTimes?
        get() {
            val start = timeSlotStartDateTime ?: return null
            val end = timeSlotEndDateTime ?: return null
            return StartEndTimes(start, end)
        }

    @get:JsonIgnore
    override val commitTimeSlot: StartEndTimes?
        get() {
            val start = timeSlotCommitStartDateTime ?: return null
            val end = timeSlotCommitEndDateTime ?: return null
            return StartEndTimes(start, end)
        }

    /**
     * Uses the same status rule as the detailed order, combining the delivery flag, status and
     * commit slot.
     */
    @get:JsonIgnore
    override val fullStatus: OrderStatusFull
        get() = OrderStatusFull.fromStatusAndTimes(isDeliveryOrder, status, commitTimeSlot)

    /**
     * Returns the stored URLs without reading any composition local.
     */
    @Composable
    override fun itemImages(): List<String> = itemImageUrls
}
