package com.zalderex.app.model.api

/**
 * The state of a ticket; only Active and Upcoming tickets are usable.
 */
enum class TicketStatus {
    Active,
    Upcoming,
    Used,
    Expired,
    Canceled;

    val isActive: Boolean
        get() = this == Active || this == Upcoming

    @JvmName("isActiveFn")
    fun isActive(): Boolean = isActive
}
