/*
 * Renders ModuleTicketsAndPassesViewTickets with mock data: Ticket.mock builds tickets from the
 * current Android context, and filteredGroupedAndSortedForModule turns that list into the tickets
 * argument.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.filteredGroupedAndSortedForModule
import com.zalderex.app.model.mock.mock

object ComposableSingletonsModuleTicketsAndPassesViewKt {
    /**
     * LocalContext.current is read inside the lambda, so it must run within a composition.
     */
    val mockTicketCarousel: @Composable () -> Unit = {
        ModuleTicketsAndPassesViewTickets(
            tickets = Ticket.mock(context = LocalContext.current).filteredGroupedAndSortedForModule(),
        )
    }
}
