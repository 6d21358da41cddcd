/*
 * Shows a tickets-and-passes module built from the module's first content list and the user's
 * upcoming tickets, which are grouped and sorted for the module. If there are no ticket groups and
 * no empty-state message, nothing is drawn. Otherwise it shows an optional header, then either the
 * ticket groups or an empty-state message, then up to two call-to-action buttons from the list's
 * filtered items. Ticket groups appear as one full-width card or as a snapping horizontal row of
 * fixed-size cards. Tapping a card navigates to that group.
 */
package com.zalderex.app.composables.views.shared.modules

import com.zalderex.app.model.cardBgColor
import com.zalderex.app.model.cardIconColor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.composables.views.tickets.TicketCardStackType
import com.zalderex.app.composables.views.tickets.TicketCardStackView
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.api.TicketGroup
import com.zalderex.app.model.api.filteredGroupedAndSortedForModule
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser

/**
 * A view for the tickets and passes content module.
 *
 * @param module The module model containing the content and configuration for the view.
 */
@Composable
fun ModuleTicketsAndPassesView(module: ContentModule) {
    // Renders nothing when the module has no content lists or the first entry is null.
    val viewData = module.contentLists?.firstOrNull() ?: return
    val user =  localUser.current
    val info = localInfo.current
    val position = localPosition.current
    val groupedTickets = user.upcomingTickets.filteredGroupedAndSortedForModule()
    val padding = dimensionResource(R.dimen.modulePadding)
    val typography = MaterialTheme.typography

    // A null item list becomes empty; each remaining item is kept only if it passes its own
    // criteria against the current info, position and user.
    val filteredItems: List<ContentObject> = viewData.items?.filter { item ->
        item.meetsFilterCriteria(info, position, user)
    } ?: emptyList()

    // Buttons shrink to Small when ticket cards are shown above them and stay Standard beside the
    // shorter empty-state text.
    val buttonSize = if (groupedTickets.isEmpty()) HFEButtonSize.Standard else HFEButtonSize.Small

    val emptyState = viewData.emptyStateMessage
    // This check uses the raw empty-state message, so a premium user with no tickets sees nothing
    // when the message is null, even though the premium text below would not use it.
    if (groupedTickets.isNotEmpty() || emptyState != null) {
        Column(

        ) {
            // Only the first header entry is used.
            viewData.header?.firstOrNull()?.let {
                ModuleHeader(it, user.isPremium, modifier = Modifier
                    .padding(horizontal = padding)
                    .padding(top = padding, bottom = 10.dp))
            }

            if (groupedTickets.isNotEmpty()) {
                ModuleTicketsAndPassesViewTickets(groupedTickets)
            } else {
                // Premium users always get the updating text; otherwise the outer check guarantees
                // emptyState is non-null in this branch.
                val message = if (user.isPremium) {
                    stringResource(R.string.tickets_empty_updating)
                } else {
                    emptyState ?: ""
                }
                Text(
                    text = message,
                    style = CompatUtils.tertiaryStyle15(typography),
                    modifier = Modifier
                        .padding(horizontal = padding)
                        .padding(bottom = 18.dp),

                )
            }

            if (filteredItems.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = padding)
                        .padding(bottom = padding),
                    horizontalArrangement = Arrangement.spacedBy(padding),
                    verticalAlignment = Alignment.Top,
                ) {
                    // At most two call-to-action buttons; the first one is secondary.
                    for ((i, item) in filteredItems.take(2).withIndex()) {
                        // take(2) runs before these skips, so an item without a cta or action
                        // still uses a slot. If item 0 has no cta, only item 1 is drawn, and as i
                        // == 1 it gets the Primary style.
                        val cta = item.cta ?: continue
                        val action = item.action.firstOrNull() ?: continue
                        // ActionLink supplies the trigger used as onClick; weight(1f) splits the
                        // row evenly between the buttons.
                        ActionLink(action, module) { trigger ->
                            HFEButton(
                                text = cta,
                                modifier = Modifier
                                    .weight(1f),
                                size = buttonSize,
                                style = if (i == 0) HFEButtonStyle.Secondary else HFEButtonStyle.Primary,
                                onClick = trigger
                            )
                        }
                    }

                }
            }
        }
    }
}

@Composable
fun ModuleTicketsAndPassesViewTickets(tickets: List<TicketGroup>) {
    val nav = LocalNav.current
    val padding = dimensionResource(R.dimen.modulePadding)
    // A single group gets its horizontal padding and full width here. For several groups, the
    // LazyRow's contentPadding supplies the edge insets instead, so the first and last cards line
    // up with the module padding.
    if (tickets.size == 1) {
        // The size check makes this non-null; the null fallback only satisfies the type.
        val group = tickets.firstOrNull() ?: return
        ModuleTicketsAndPassesSmallTicketView(
            group,
            true,
            Modifier
                .padding(horizontal = padding)
                .fillMaxWidth()
                .clickable {
                    nav.navigateToTicketGroup(group)
                }
        )
    } else {
        // The same state drives both the list and the snap fling, so a fling settles on a card
        // boundary.
        val lazyListState = rememberLazyListState()
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = padding),
            horizontalArrangement = Arrangement.spacedBy(padding),
            flingBehavior = rememberSnapFlingBehavior(lazyListState = lazyListState)
        ) {
            items(tickets) { group ->
                ModuleTicketsAndPassesSmallTicketView(
                    group,
                    false,
                    Modifier.clickable {
                        nav.navigateToTicketGroup(group)
                    }
                )
            }
        }
    }

}

@Composable
fun ModuleTicketsAndPassesSmallTicketView(ticket: TicketGroup, single: Boolean, modifier: Modifier = Modifier) {
    // Requires each group to hold at least one ticket; first() throws NoSuchElementException on an
    // empty list. This ticket also supplies the date, name and colors for the card.
    val orderedTicket = ticket.tickets.first()
    val typography = MaterialTheme.typography
    // The caller's modifier comes first, so its click area also covers the 3 dp top and 15 dp
    // bottom outer padding. The background and 10 dp inner padding follow the clip, so they stay
    // inside the 4 dp rounded corners.
    Row(
        modifier = modifier
            .padding(top = 3.dp, bottom = 15.dp)
            .conditional(single) {
                // A single card stretches to the row width at 76 dp high.
                fillMaxWidth()
                    .height(76.dp)

            }
            .conditional(!single) {
                // In the scrolling row every card is a fixed 250 by 76 dp, so the cards line up as
                // they snap.
                size(250.dp, 76.dp)
            }
            .drawShadow(Color.Black, 0.5f, 4.dp, offsetY = 1.dp, offsetX = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text everything left after the card stack on the right.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The validity format string receives the first ticket's date, or an empty string when
            // that date is null.
            Text(
                text = String.format(
                    stringResource(R.string.tickets_ticket_validity_value),
                    orderedTicket.relevantDateString ?: ""
                ),
                style = CompatUtils.secondaryStyle10(typography)
            )
            Text(
                text = orderedTicket.displayName ?: "",
                maxLines = 2,
                style = CompatUtils.loraBoldStyle14(typography)
            )
        }
        // The stack shows a count equal to the number of tickets in the group.
        TicketCardStackView(
            total = ticket.tickets.size,
            cardColor = orderedTicket.cardBgColor(),
            iconColor = orderedTicket.cardIconColor(),
            type = TicketCardStackType.Compact
        )
    }
}
