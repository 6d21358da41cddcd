/*
 * The cart presents its contents through the order-summary interface so it can be shown like a
 * placed order. Almost every summary property reads only the first venue. A cart with at least one
 * venue is a food order, and any other cart is a ticket order. The composable members read the
 * local info composition value and string resources, so they can only be called during
 * composition.
 */
package com.zalderex.app.model.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.service.localInfo

class ShoppingCart(
    override var id: String? = null,
    var allowTip: Boolean = false,
    var venues: List<ShoppingCartVenue>? = null,
    var itemGroups: List<ShoppingCartItemGroup>? = null,
    var tipSuggestedPercentages: List<Double>? = null,
    var cartEmpty: Boolean? = null,
    var payment: ShoppingCartPaymentDetails? = null,
    var delivery: ShoppingCartDeliveryDetails? = null,
    var primaryAddress: ShoppingCartPrimaryAddress? = null,
    var installmentBilling: ShoppingCartInstallmentBilling? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var emailAddress: String? = null,
    var phoneNumber: String? = null,
    var cartTotals: ShoppingCartTotals? = null,
    var adjustments: List<ShoppingCartAdjustment>? = null,
    var cartValid: Boolean? = null,
    var previousCart: ShoppingCart? = null,
    var reviseCartMessage: String? = null,
    var cartRevised: Boolean? = null,
    var shippingAddress: ShoppingCartShippingAddress? = null,
) : FoodOrderSummary {
    /**
     * Delivery is judged from the first venue alone, and a null or empty venue list gives false.
     */
    fun isFoodDeliveryOrder(): Boolean =
        venues?.firstOrNull()?.isDelivery() == true

    fun isFoodOrder(): Boolean =
        venues?.isNotEmpty() == true

    /**
     * A null or empty venue list makes the cart a ticket order.
     */
    fun isTicketOrder(): Boolean =
        !isFoodOrder()

    override val isDeliveryOrder: Boolean
        get() = isFoodDeliveryOrder()

    /**
     * A cart always reports the in-cart status, whatever it contains.
     */
    override val fullStatus: OrderStatusFull
        get() = OrderStatusFull.InCart

    override val orderTotal: Double?
        get() = cartTotals?.cartTotal

    // item groups and their items may be null
    val flatItems: List<ShoppingCartItem>
        get() = itemGroups?.flatMap { it.items.orEmpty() }.orEmpty()

    /**
     * A cart that has not been placed has no order date.
     */
    override val orderDate: String?
        get() = null

    override val venueName: String?
        get() = venues?.firstOrNull()?.venueName

    override val venueId: String?
        get() = venues?.firstOrNull()?.venueId

    // null unless the first venue has both a start and an end time
    override val timeSlot: StartEndTimes?
        get() = venues?.firstOrNull()?.let { v ->
            val startDateTime = v.timeSlotStartDateTime
            val endDateTime = v.timeSlotEndDateTime
            if (startDateTime == null || endDateTime == null)
                null
            else StartEndTimes(startDateTime, endDateTime)
        }

    /**
     * This follows the same rule as timeSlot, but it uses the first venue's commit start and end
     * times.
     */
    override val commitTimeSlot: StartEndTimes?
        get() = venues?.firstOrNull()?.let { v ->
            val startDateTime = v.timeSlotCommitStartDateTime
            val endDateTime = v.timeSlotCommitEndDateTime
            if (startDateTime == null || endDateTime == null)
                null
            else StartEndTimes(startDateTime, endDateTime)
        }

    @Composable
    override fun itemImages(): List<String> {
        // The list gets one entry per item, in group order, so its positions match flatItems. A
        // matching offline menu image comes first, then the product image with the lowest priority
        // value, and otherwise an empty string.
        return buildList {
            itemGroups?.forEach { group ->
                group.items?.forEach { item ->
                    val productId = item.productId
                    val offlineImage = localInfo.current.offlineMenuItems?.firstOrNull {
                        productId != null && productId == it.itemCommerceProduct
                    }?.image
                    if (offlineImage != null) {
                        add(offlineImage)
                        // This return ends only the inner lambda for the current item, so each
                        // item adds exactly one entry.
                        return@forEach
                    }
                    item.productImages?.let { images ->
                        images.minByOrNull { it.priority }?.let { image ->
                            add(image.imageUrl ?: "")
                            return@forEach
                        }
                    }
                    add("")
                }
            }
        }
    }

    val asFoodOrders: List<FoodOrderSummary>?
        get() {
            // A cart with venues but no items yields null rather than an empty list.
            return if (isFoodOrder() && flatItems.isNotEmpty()) {
                listOf(this@ShoppingCart)
            } else {
                null
            }
        }


    @Composable
    fun viewCartLabel(): String {
        val n = flatItems.size
        // For example, 3 items fills the plural string with 3, while 0 and 1 items use fixed
        // strings.
        return when (n) {
            0 -> stringResource(R.string.commerce_view_cart)
            1 -> stringResource(R.string.commerce_view_cart_with_item)
            else -> String.format(stringResource(R.string.commerce_view_cart_with_items), n)
        }
    }
}
