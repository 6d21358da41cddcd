/*
 * Describes the fields the entitlement screens read from either a ticket or an entitlement
 * product, and gives call-style get functions for list extension properties. Each get function
 * only returns the same-named property of its receiver, so its result comes entirely from that
 * property.
 */
package com.zalderex.app.model

import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.Ticket

/**
 * What the entitlement screens read of an entitlement, be it a ticket or an entitlement product.
 */
interface Entitlement {
    val entitlementId: String?
    val entitlementTitle: String?
    val entitlementSubtitle: String?
    val entitlementValidity: String?
    val entitlementStatus: EntitlementStatus
    /**
     * Unlike the nullable text fields above, the status and these two flags must always be
     * supplied by every implementer.
     */
    val entitlementAvailable: Boolean
    val entitlementActionRequired: Boolean
    val entitlementSortKey: String?
}

fun List<EntitlementProduct>.getAllEntitlements(): List<List<Entitlement>> = allEntitlements
fun List<EntitlementProduct>.getEntitlementsForModule(): List<List<Entitlement>> = entitlementsForModule
fun List<Ticket>.getAllTicketEntitlements(): List<List<Entitlement>> = allTicketEntitlements
fun List<Ticket>.getTicketEntitlementsForModule(): List<List<Entitlement>> = ticketEntitlementsForModule
fun List<Entitlement>.getNumberOfEntitlements(): Int = numberOfEntitlements
fun List<Entitlement>.getTitle(): String = title
fun List<Entitlement>.getStatus(): EntitlementStatus? = status
fun List<Entitlement>.getSubtitle(): String = subtitle
fun List<Entitlement>.getValidity(): String? = validity
fun List<Entitlement>.getSubStatusColor(): Int = subStatusColor
