/*
 * Maps each ticket stack style to the vertical step between its stacked cards.
 */
package com.zalderex.app.composables.views.tickets

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class TicketCardStackType {
    Standard,
    Compact;
    val offset: Dp get() = when (this) {
        Standard -> 10.dp
        Compact -> 6.dp
    }
}
