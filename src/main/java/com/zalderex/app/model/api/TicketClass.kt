/*
 * Ticket holds a ticket as decoded from the commerce API, derives display strings from its dates
 * and texts, and presents itself through the Entitlement properties. relevantDate takes the
 * performance date over the start of validity, and relevantDateString and cardDate format it.
 * Dates become text through hfeShortMonthDayYear and timeWithAmPm. toTicket fills a missing order
 * date and invoice number from an OrderDetails, changing this ticket in place. The entitlement
 * status comes from TicketStatus: Active gives Current, Upcoming gives Upcoming, and any other
 * status gives Unavailable.
 */
package com.zalderex.app.model.api

import com.zalderex.app.extensions.hfeShortMonthDayYear
import com.zalderex.app.extensions.timeWithAmPm
import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.EntitlementStatus
import java.time.ZonedDateTime

/**
 * A ticket, pass, add-on or entitlement of the account or of a guest order, as the commerce API
 * sends it.
 */
class Ticket : Entitlement {
    var id: String? = null
    /**
     * Type and status hold these defaults whenever the JSON leaves them out.
     */
    var type: TicketType = TicketType.Ticket
    var status: TicketStatus = TicketStatus.Active
    var displayName: String? = null
    var productDisplayName: String? = null
    var productVariantName: String? = null
    var passLevel: String? = null
    var passHolderName: String? = null
    var passId: String? = null
    var passPhoto: String? = null
    var validityStart: ZonedDateTime? = null
    var validityEnd: ZonedDateTime? = null
    var performanceDate: ZonedDateTime? = null
    var performance: TicketPerformance? = null
    var redemptionInstructions: String? = null
    var disclaimer: String? = null
    var orderDate: String? = null
    var platformReservationCode: String? = null
    var orderInvoiceNumber: String? = null
    var extOrderId: String? = null
    var qrCode: String? = null
    var barcode: String? = null
    var groupingKey: String? = null
    var sortKey: String? = null

    /**
     * The date the ticket is for: its performance, else the start of its validity.
     */
    val relevantDate: ZonedDateTime?
        get() = performanceDate ?: validityStart

    /**
     * Null when the ticket has neither a performance date nor a validity start.
     */
    val relevantDateString: String?
        get() = relevantDate?.hfeShortMonthDayYear

    /**
     * The key that groups tickets of the same day on one card.
     */
    val cardDate: String
        get() = relevantDateString ?: ""

    /**
     * Start and end are compared as formatted strings. Two equal strings, for example both on the
     * same day, give that one date. Two different strings give "start - end". With only one date
     * set, that date is returned, and with neither set the result is null.
     */
    val validityString: String?
        get() {
            val start = validityStart?.hfeShortMonthDayYear
            val end = validityEnd?.hfeShortMonthDayYear
            return when {
                start != null && end != null && start != end -> "$start - $end"
                else -> start ?: end
            }
        }

    /**
     * The formatted date and time of the performance, joined by a space. It is null without a
     * performance date.
     */
    val performanceDateOrTimeString: String?
        get() = performanceDate?.let { "${it.hfeShortMonthDayYear} ${it.timeWithAmPm}" }

    /**
     * The variant name and pass level joined by " - ", skipping whichever is null. The result is
     * empty when both are null.
     */
    val variantAndPassLevel: String
        get() = listOfNotNull(productVariantName, passLevel).joinToString(" - ")

    /**
     * Joins the two texts with a blank line between them. It gives null, not an empty string, when
     * both texts are missing.
     */
    val redemptionAndDisclaimer: String?
        get() = listOfNotNull(redemptionInstructions, disclaimer).takeIf { it.isNotEmpty() }?.joinToString("\n\n")

    /**
     * A ticket of an order's details, with the order's date and number.
     */
    fun toTicket(orderDetails: OrderDetails): Ticket = also {
        // Works on this same ticket and returns it. The ticket's own order date and invoice number
        // are kept; the order's values only fill the nulls.
        it.orderDate = it.orderDate ?: orderDetails.orderDate
        it.orderInvoiceNumber = it.orderInvoiceNumber ?: orderDetails.orderInvoiceNumber
    }

    override val entitlementId: String? get() = id
    override val entitlementTitle: String? get() = displayName ?: productDisplayName
    override val entitlementSubtitle: String? get() = productVariantName
    override val entitlementValidity: String? get() = validityString
    override val entitlementStatus: EntitlementStatus
        get() = when (status) {
            TicketStatus.Active -> EntitlementStatus.Current
            TicketStatus.Upcoming -> EntitlementStatus.Upcoming
            else -> EntitlementStatus.Unavailable
        }
    /**
     * True for Active and Upcoming, the same two statuses that do not map to Unavailable.
     */
    override val entitlementAvailable: Boolean get() = status.isActive
    override val entitlementActionRequired: Boolean get() = false
    override val entitlementSortKey: String? get() = sortKey

    /**
     * Lets extension functions be declared on Ticket.Companion.
     */
    companion object
}
