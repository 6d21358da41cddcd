/*
 * Data class pairing an integer key with an optional string value.
 */
package com.zalderex.app.composables.screens.tickets

data class TicketKeyValue(val key: Int, val value: String?)
