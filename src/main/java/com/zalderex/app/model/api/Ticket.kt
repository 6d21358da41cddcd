package com.zalderex.app.model.api

import com.zalderex.app.composables.views.tickets.TicketsAndPassesTabs
import com.zalderex.app.extensions.nowInPark

/**
 * Entitlements and inactive tickets are left out, and each pass stays in its own group ahead of
 * all grouped tickets.
 */
fun List<Ticket>.filteredGroupedAndSortedForModule(): List<TicketGroup> {
    // First group regular tickets by card date and variant name
    val regularTickets =
        filter { it.type != TicketType.Pass && it.type != TicketType.Entitlement && it.status.isActive }
            .groupBy { it.cardDate + "_" + (it.productVariantName ?: "") }
            .sortedBy { it.tickets.firstOrNull()?.relevantDate }

    // Then add passes individually at the start
    val passes = filter { it.type == TicketType.Pass && it.status.isActive }
        .sortedBy { it.relevantDate }
        .map { TicketGroup(listOf(it)) }

    // Combine passes and regular tickets groups - passes first
    return passes + regularTickets
}

fun List<Ticket>.groupedAndSortedFor(tab: TicketsAndPassesTabs): List<TicketGroup> {
    return when (tab) {
        TicketsAndPassesTabs.Tickets, TicketsAndPassesTabs.AddOns ->
            groupBy { it.cardDate + "_" + (it.productVariantName ?: "") }
                .sortedBy { it.tickets.firstOrNull()?.relevantDate ?: nowInPark() }

        // Each pass gets its own group, kept in input order.
        TicketsAndPassesTabs.Passes -> map { TicketGroup(listOf(it)) }
    }
}

fun List<Ticket>.groupBy(fields: (Ticket) -> String): List<TicketGroup> {
    // Keeps the order in which keys are first seen
    val grouped = LinkedHashMap<String, List<Ticket>>()
    for (ticket in this) {
        val key = fields(ticket)
        // Prepending reverses arrival order within a key; the sort below sets the final order.
        grouped[key] = listOf(ticket) + (grouped[key] ?: emptyList())
    }
    // Tickets with neither date sort by the current park time.
    return grouped.values.map { tickets ->
        TicketGroup(tickets.sortedBy { it.performanceDate ?: it.validityStart ?: nowInPark() })
    }
}
