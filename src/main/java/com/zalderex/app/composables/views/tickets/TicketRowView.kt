/*
 * Renders one row of a ticket list: a small stacked-card graphic on the left, and the lead
 * ticket's name, holder and status on the right. TicketRowView takes a TicketGroup and reads its
 * first ticket for colours and text. It passes the group size to TicketCardStackView, which draws
 * up to three overlapping cards and a count badge. Tapping the row hands the whole group to the
 * navigator from LocalNav. The preview groups mock tickets for the Tickets tab and sends each
 * group through the same row.
 */
package com.zalderex.app.composables.views.tickets

import app.util.compat.CompatUtils.loraBoldStyle14 as loraStyleSize14
import app.util.compat.CompatUtils.primaryStyle9 as textStyleSize9
import app.util.compat.CompatUtils.systemStyle10 as brandStyleSize10
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.zIndex
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.cardBgColor
import com.zalderex.app.model.cardIconColor
import com.zalderex.app.model.api.TicketGroup
import com.zalderex.app.model.api.groupedAndSortedFor
import com.zalderex.app.model.mock.mock

@Composable
fun TicketCardStackView(total: Int, cardColor: Color, iconColor: Color, type: TicketCardStackType = TicketCardStackType.Standard) {
    // At most three cards are drawn; the badge shows the real total
    val count = minOf(total, 3)
    // Offsets move children only when drawn, not during layout, so the Box is sized by the
    // unshifted content and the lower cards spill below it.
    Box {
        // Each card shifts down by index times the type's step and gets a lower zIndex, so card 0
        // sits on top; for Standard with three cards the tops land at 0, 10 and 20 dp.
        repeat(count) { index ->
            Box(
                modifier = Modifier
                    .offset(y = index * type.offset)
                    .zIndex((20 - index).toFloat())
                    .size(50.dp, 30.dp)
                    .drawShadow(Color.Black, 0.3f, 4.dp, offsetX = 1.dp, offsetY = 1.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(cardColor),
                contentAlignment = Alignment.Center
            ) {
                // The icon is tinted with iconColor, so one drawable serves every ticket colour.
                Image(
                    painter = painterResource(R.drawable.ticket_icon),
                    contentDescription = stringResource(R.string.tickets_tabs_tickets),
                    modifier = Modifier.size(44.dp, 30.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(iconColor)
                )
            }
        }
        // The badge appears only for two or more tickets; with total 0 nothing at all is drawn,
        // and with 1 there is just a single card.
        if (total > 1) {
            // The badge is pinned to the Box's bottom-end corner, then moved down by the last
            // card's shift plus 3 dp; e.g. total 5, Standard: count 3, so it drops 20 + 3 = 23 dp
            // and reads "5". zIndex 100 keeps it above every card, whose zIndex is at most 20.
            Text(
                text = total.toString(),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(y = (count - 1) * type.offset)
                    .offset(x = 3.dp, y = 3.dp)
                    .zIndex(100f)
                    .drawShadow(Color.Black, 0.3f, 3.dp, offsetX = 1.dp, offsetY = 1.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(colorResource(R.color.accent))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = Color.White,
                style = textStyleSize9(MaterialTheme.typography)
            )
        }
    }
}

@Composable
fun TicketRowView(group: TicketGroup) {
    // The first ticket stands for the whole group; first() throws on an empty list, so every group
    // must hold at least one ticket.
    val ticket = group.tickets.first()

    val typography = MaterialTheme.typography
    val nav = LocalNav.current

    // A click anywhere on the row passes the full group, not just the lead ticket, to navigation;
    // the bottom border separates rows stacked in a list.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { nav.navigateToTicketGroup(group) }
            .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
            .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Card and icon colours come from the lead ticket only, while the count covers every
        // ticket in the group.
        TicketCardStackView(
            total = group.tickets.size,
            cardColor = ticket.cardBgColor(),
            iconColor = ticket.cardIconColor()
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A missing display name becomes empty text rather than dropping the line, so the
            // title slot is still laid out.
            Text(ticket.displayName ?: "", style = loraStyleSize14(typography))
            // The holder line is left out entirely when passHolderName is null.
            ticket.passHolderName?.also {
                Text(text = it, style = brandStyleSize10(typography))
            }
            TicketStatusDateRow(ticket, ticket.relevantDateString)
        }
    }
}

@Preview()
@Composable
fun TicketRowViewPreview() {
    // Mock tickets are grouped and sorted for the Tickets tab before ContextsPreview, using the
    // preview's LocalContext.
    val tickets = Ticket.mock(LocalContext.current).groupedAndSortedFor(TicketsAndPassesTabs.Tickets)
    ContextsPreview {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One row is drawn per group, in the order groupedAndSortedFor returns them.
            tickets.forEach { TicketRowView(it) }
        }
    }
}
