// Stand-in server (commerce API, see CommerceStandIn): what it keeps in memory (sessions with their carts, accounts,
// orders, tickets, entitlements, tokenized cards) and the JSON the app reads for each, in the shapes of the app's
// model classes (com.zalderex.app.model.api). Not the real service.
package stubs.servers.commerce

import com.fasterxml.jackson.databind.JsonNode
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

internal fun iso(time: ZonedDateTime?) = time?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
internal fun usDate(time: ZonedDateTime?) = time?.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))

/** A card as the tokenizer answered it; payment takes it by its token. */
class Card(val token: String, val cardType: String, val lastFour: String, val month: Int, val year: Int) {
    fun json() = mapOf("token" to token, "cardType" to cardType, "lastFour" to lastFour, "expirationMonth" to month, "expirationYear" to year)
}

/** A commerce session (x-commerce-session-token): its cart, its payment sessions and the last order placed in it. */
class Session {
    val cart = Cart()
    val paymentSessions = mutableListOf<String>()
    var lastOrder: Order? = null
}

class CartVenue(val id: String, val venueId: String, val venueName: String) {
    var slotId: String? = null
    var start: ZonedDateTime? = null
    var end: ZonedDateTime? = null
    var deliveryLocationId: String? = null
    var deliveryLocationName: String? = null
    var commitMinutesBefore = 0L

    fun json() = mapOf(
        "id" to id, "venueId" to venueId, "venueName" to venueName, "deliveryLocationId" to deliveryLocationId,
        "deliveryLocationName" to deliveryLocationName, "timeSlotId" to slotId, "timeSlotStartDateTime" to iso(start),
        "timeSlotEndDateTime" to iso(end), "timeSlotCommitStartDateTime" to iso(start?.minusMinutes(commitMinutesBefore)),
        "timeSlotCommitEndDateTime" to iso(end),
    )
}

class Modifier(val id: String, val name: String, val unitPrice: Double, val quantity: Int) {
    fun json() = mapOf("modifierId" to id, "modifierName" to name, "quantity" to quantity, "unitPrice" to unitPrice)
}

/** A cart line: tickets of a product's variant (for a performance), an entitlement redeemed, or a menu item. */
class Item(
    val id: String, val productId: String, val variantId: String?, val name: String, val variantName: String?, var quantity: Int,
    val unitPrice: Double, val performance: CommerceCatalog.Performance? = null, val product: CommerceCatalog.Product? = null,
    val grant: Grant? = null, val modifiers: List<Modifier> = emptyList(),
) {
    val total get() = (quantity * (unitPrice + modifiers.sumOf { it.unitPrice * it.quantity })).cents()

    fun json() = mapOf(
        "id" to id, "productId" to productId, "productVariantId" to variantId, "productDisplayName" to name,
        "productVariantName" to variantName, "quantity" to quantity, "unitPrice" to unitPrice, "itemTotal" to total,
        "productImages" to emptyList<Any>(), "modifiers" to modifiers.map { it.json() }, "performanceDate" to iso(performance?.time),
    )
}

class Totals(val net: Double, val tax: Double, val fee: Double, val tip: Double) {
    val total get() = (net + tax + fee + tip).cents()
    // A tip is suggested as a share of the items' amount before taxes and fees.
    fun json() = mapOf("cartTotal" to total, "cartTotalNetTaxesAndFees" to net, "taxTotal" to tax, "feeTotal" to fee, "tip" to tip,
        "totalForTip" to net)
}

class Cart {
    val items = mutableListOf<Item>()
    var venue: CartVenue? = null
    var settings: JsonNode? = null

    fun totals(taxRate: Double, tip: Double = 0.0): Totals {
        val net = items.sumOf { it.total }.cents()
        return Totals(net, (net * taxRate).cents(), 0.0, tip.cents())
    }

    fun clear() {
        items.clear()
        venue = null
    }
}

class Account(var firstName: String, var lastName: String, var email: String, var phone: String, var password: String) {
    var billingAddress: Map<String, Any?>? = null
    var storedCard: Card? = null
    val tickets = mutableListOf<Ticket>()
    val grants = mutableListOf<Grant>()
    val orders = mutableListOf<Order>()
    val name get() = "$firstName $lastName".trim()

    fun json() = mapOf(
        "firstName" to firstName, "lastName" to lastName, "emailAddress" to email, "phoneNumber" to phone,
        "billingAddresses" to billingAddress?.let { listOf(it) },
    )
}

/** A user's access or refresh token. */
class UserToken(val account: Account, val expires: ZonedDateTime)

/** An entitlement an account holds (a season pass's Bring-a-Friend tickets): what is left of it. */
class Grant(val id: String, val definition: JsonNode, val product: CommerceCatalog.Product, val total: Int, var remaining: Int,
            val start: ZonedDateTime, val end: ZonedDateTime, val holder: Account)

/** A ticket or pass the app lists: made from an order's items, or a season pass linked to the account. */
class Ticket(
    val id: String, val product: CommerceCatalog.Product, val variantName: String?, val start: ZonedDateTime, val end: ZonedDateTime,
    val performance: ZonedDateTime?, val order: Order?, val holder: String?, val passId: String?, val code: String,
) {
    fun status(now: ZonedDateTime) = when {
        order?.status == "Canceled" -> "Canceled"
        end.isBefore(now) -> "Expired"
        start.isAfter(now) -> "Upcoming"
        else -> "Active"
    }

    fun json(now: ZonedDateTime) = mapOf(
        "id" to id, "type" to product.type, "status" to status(now), "displayName" to product.name,
        "productDisplayName" to product.name, "productVariantName" to variantName, "passLevel" to product.node.text("passLevel"),
        "passHolderName" to holder, "passId" to passId, "validityStart" to iso(start), "validityEnd" to iso(end),
        "performanceDate" to iso(performance), "redemptionInstructions" to product.node.text("redemptionInstructions"),
        "disclaimer" to product.node.text("disclaimer"), "orderDate" to usDate(order?.created), "platformReservationCode" to order?.id,
        "orderInvoiceNumber" to order?.invoice, "extOrderId" to order?.id, "qrCode" to code, "barcode" to code,
        "groupingKey" to (order?.id ?: id), "sortKey" to iso(performance ?: start),
    )
}

/** A placed order: its lines, totals, the tickets it made, and for food its venue, pickup window and status. */
class Order(
    val id: String, val invoice: String, val created: ZonedDateTime, val account: Account?, val items: List<Item>,
    val venue: CartVenue?, val totals: Totals, val phone: String?, val tokenValue: String,
) {
    var status = if (venue != null) "Pending" else "Completed"
    val tickets = mutableListOf<Ticket>()
    val pickupId = "P" + invoice.takeLast(3)
    val tokenId = "ext-$id"

    fun submitJson() = mapOf("orderId" to id, "tokenId" to tokenId, "tokenValue" to tokenValue, "phoneNumber" to phone)

    fun detailsJson(now: ZonedDateTime) = mapOf(
        "id" to id, "orderDate" to usDate(created), "orderInvoiceNumber" to invoice,
        "orderPickupId" to pickupId.takeIf { status == "Confirmed" }, "status" to status, "venues" to venue?.let { listOf(it.json()) },
        "items" to items.map { it.json() }, "tickets" to tickets.map { it.json(now) },
        "adjustments" to emptyList<Any>(), "orderTotal" to totals.total, "orderTotalNetTaxesAndFees" to totals.net,
        "taxTotal" to totals.tax, "feeTotal" to totals.fee, "tip" to totals.tip,
    )

    fun summaryJson() = mapOf(
        "id" to id, "orderDate" to usDate(created), "venueId" to venue?.venueId, "venueName" to venue?.venueName, "status" to status,
        "orderTotal" to totals.total, "isFoodOrder" to (venue != null), "isDelivery" to (venue?.deliveryLocationId != null),
        "timeSlotStartDateTime" to iso(venue?.start), "timeSlotEndDateTime" to iso(venue?.end),
        "timeSlotCommitStartDateTime" to iso(venue?.start?.minusMinutes(venue.commitMinutesBefore)),
        "timeSlotCommitEndDateTime" to iso(venue?.end), "itemImageUrls" to emptyList<String>(),
    )
}
