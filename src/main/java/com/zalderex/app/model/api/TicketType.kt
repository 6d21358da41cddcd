package com.zalderex.app.model.api

/**
 * The kinds of tickets of an account.
 */
enum class TicketType {
    Ticket,
    Pass,
    AddOn,
    Entitlement,
}
