/*
 * Session categories whose id equals their analytics name, so fromId reverses that mapping.
 */
package com.zalderex.app.service

enum class APISessionType {
    Tickets,
    Food,
    Entitlements,
    Any;

    val analyticsName: String
        get() = when (this) {
            Tickets -> "Tickets"
            Food -> "Food"
            Entitlements -> "Entitlements"
            Any -> ""
        }

    val id: String
        get() = analyticsName

    companion object {
        fun fromId(id: String?): APISessionType =
            entries.firstOrNull { it.id == id } ?: Any
    }
}
