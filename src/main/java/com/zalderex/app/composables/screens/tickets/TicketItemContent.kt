/*
 * Renders one lazy list row: the item at the given index must be a Ticket, which goes to
 * showTicketView.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zalderex.app.model.api.Ticket

// Содержимое одной строки списка билетов
private class TicketItemContent(
    private val items: List<Any?>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        showTicketView(items[index] as Ticket)
    }
}
