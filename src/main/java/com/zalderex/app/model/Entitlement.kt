/*
 * Turns entitlement products and tickets into groups of entitlements, where each inner list is
 * treated as one unit, and reads a group's display values from its first element. Products become
 * one-element groups, while tickets of the entitlement type are grouped by their grouping key. The
 * Composable helpers map status and availability to string and color resources, and treat every
 * status except Unavailable as enabled.
 */
package com.zalderex.app.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.TicketType
import java.util.UUID

/**
 * Every product becomes its own one-element group, with no status filtering.
 */
val List<EntitlementProduct>.allEntitlements: List<List<Entitlement>>
    get() {
        return this.map { entitlement ->
            listOf(entitlement)
        }
    }

/**
 * Only Current and Upcoming products are kept, so Unavailable and Unknown ones are dropped.
 */
val List<EntitlementProduct>.entitlementsForModule: List<List<Entitlement>>
    get() {
        return this
            .filter {
                it.entitlementStatus == EntitlementStatus.Current || it.entitlementStatus == EntitlementStatus.Upcoming
            }
            .map { entitlement -> listOf(entitlement) }
    }

val List<Ticket>.allTicketEntitlements: List<List<Entitlement>>
    get() {
        return this.entitlementsGroupedByGroupKey(false)
    }

/**
 * Same grouping as allTicketEntitlements, except that tickets whose status is not active are
 * dropped first.
 */
val List<Ticket>.ticketEntitlementsForModule: List<List<Entitlement>>
    get() {
        return this.entitlementsGroupedByGroupKey(true)
    }

fun List<Ticket>.entitlementsGroupedByGroupKey(filterActiveOrUpcomingOnly: Boolean): List<List<Entitlement>> {
    // The type check uses identity; with the flag false, status is ignored and only the type
    // decides.
    val allTicketEntitlements = this
        .filter { it.type === TicketType.Entitlement && (!filterActiveOrUpcomingOnly || it.status.isActive()) }

    // mutableMapOf keeps insertion order, so groups come out in the order in which their key first
    // appears.
    val groupedTicketEntitlements = mutableMapOf<String, List<Entitlement>>()
    allTicketEntitlements.forEach { ticket ->
        val groupKey = ticket.groupingKey ?: ""
        val currentList = groupedTicketEntitlements[groupKey] ?: listOf()
        // Each ticket is prepended, so a group lists its tickets in reverse input order: A(k1),
        // B(k2), C(k1) yields [[C, A], [B]].
        groupedTicketEntitlements[groupKey] = listOf(ticket) + currentList
    }
    return groupedTicketEntitlements.values.toList()
}

/**
 * An empty group gets a fresh random UUID on every read, so its id is not stable.
 */
val List<Entitlement>.id: String
    get() = this.firstOrNull()?.entitlementId ?: UUID.randomUUID().toString()

/**
 * A product group reports the product's remaining quantity; otherwise the count is the number of
 * tickets in the group.
 */
val List<Entitlement>.numberOfEntitlements: Int
    get() {
        val firstEntitlementProduct = this.firstOrNull() as? EntitlementProduct
        return firstEntitlementProduct?.remainingQuantity ?: this.size
    }

/**
 * This and the following group properties read only the first element; an empty group yields empty
 * text, null or false.
 */
val List<Entitlement>.title: String
    get() = this.firstOrNull()?.entitlementTitle ?: ""

val List<Entitlement>.status: EntitlementStatus?
    get() = this.firstOrNull()?.entitlementStatus

val List<Entitlement>.subtitle: String
    get() = this.firstOrNull()?.entitlementSubtitle ?: ""

val List<Entitlement>.validity: String?
    get() = this.firstOrNull()?.entitlementValidity

val List<Entitlement>.available: Boolean
    get() = this.firstOrNull()?.entitlementAvailable ?: false

val List<Entitlement>.actionRequired: Boolean
    get() = this.firstOrNull()?.entitlementActionRequired ?: false

/**
 * Unknown counts as valid here, like Current and Upcoming; only Unavailable gets the crossed icon.
 */
val Entitlement.dateIcon
    get() = if(this.entitlementStatus != EntitlementStatus.Unavailable) {
        FontAwesomeRegularC.Icon.circleCheck
    } else {
        FontAwesomeRegularC.Icon.circleXmark
    }

/**
 * Returns a color resource id, not a color; available wins over action required, in the same order
 * as availableOrActionRequired.
 */
val List<Entitlement>.subStatusColor: Int
    get() {
        return if (this.available) {
            R.color.conditionSuccess
        } else if (this.actionRequired) {
            R.color.conditionError
        } else {
            R.color.transparent
        }
    }

@Composable
fun List<Entitlement>.availableOrActionRequired(): String {
    return if (this.available) {
        stringResource(R.string.entitlements_substatus_available)
    } else if (actionRequired) {
        stringResource(R.string.entitlements_substatus_actionrequired)
    } else {
        ""
    }
}

/**
 * Enabled colors apply to every status except Unavailable, the same split used by dateIcon and
 * dateIconColor.
 */
@Composable
fun Entitlement.cardBgColor(): Color = colorResource(if (this.entitlementStatus != EntitlementStatus.Unavailable) {
    R.color.ticketBgEnabled
} else {
    R.color.ticketBgDisabled
})

@Composable
fun Entitlement.cardIconColor(): Color = colorResource(if (this.entitlementStatus != EntitlementStatus.Unavailable) {
    R.color.ticketIconEnabled
} else {
    R.color.ticketIconDisabled
})

@Composable
fun Entitlement.dateLabel(): String = when (entitlementStatus) {
    EntitlementStatus.Current, EntitlementStatus.Upcoming -> stringResource(R.string.entitlements_entitlement_validity)
    // This calls the localized name() function, not the enum constant's name property.
    EntitlementStatus.Unavailable -> entitlementStatus.name()
    EntitlementStatus.Unknown -> ""
}

@Composable
fun Entitlement.dateIconColor(): Color = colorResource(if (this.entitlementStatus != EntitlementStatus.Unavailable) {
    R.color.conditionSuccess
} else {
    R.color.conditionError
})
