/*
 * Renders one row with a ticket's date icon, its uppercased date label and a date string passed in
 * by the caller. A preview feeds it a sample ticket. The icon and the label share one color from
 * the ticket, while the date text uses a separate tertiary style.
 */
package com.zalderex.app.composables.views.tickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.dateIcon
import com.zalderex.app.model.dateIconColor
import com.zalderex.app.model.dateLabel
import com.zalderex.app.model.api.groupedAndSortedFor
import com.zalderex.app.model.mock.mock
import app.util.compat.CompatUtils

@Composable
fun TicketStatusDateRow(ticket: Ticket, date: String?) =
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FontIcon(
            icon = ticket.dateIcon,
            size = 12.dp,
            color = ticket.dateIconColor(),
        )
        // The label takes its color from the same call as the icon, so the two always match. The
        // uppercasing is done here, not in the model.
        Text(
            text = ticket.dateLabel().uppercase(),
            color = ticket.dateIconColor(),
            style = CompatUtils.secondaryStyle12(MaterialTheme.typography),
        )
        // A null date shows as empty text, so the icon and label still render.
        Text(
            text = date.orEmpty(),
            style = CompatUtils.tertiaryStyle12(MaterialTheme.typography),
        )
    }

@Preview
@Composable
fun TicketStatusDateRowViewPreview() {
    // Takes the first ticket of a random group from the mock tickets grouped for the Tickets tab.
    // Both random() and first() throw if their collection is empty.
    val ticket = Ticket.mock(LocalContext.current)
        .groupedAndSortedFor(TicketsAndPassesTabs.Tickets)
        .random()
        .tickets
        .first()

    ContextsPreview {
        TicketStatusDateRow(ticket, ticket.validityString)
    }
}
