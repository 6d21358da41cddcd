/*
 * Builds the tickets-and-passes screen: a top tab bar picks a tab, and the animated content below
 * it shows that tab's tickets. For the chosen tab, the user's upcoming tickets of the tab's type
 * are split into active and unavailable lists, and each list is grouped and sorted for the tab.
 * When both lists are empty, an empty-state message appears, with a button if the tab supplies
 * one. Otherwise each non-empty list gets a header and shows three groups until it is expanded.
 */
package com.zalderex.app.composables.screens.tickets

import app.util.compat.CompatUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.TopTabBarView
import com.zalderex.app.composables.views.shared.tabbedContentTransition
import com.zalderex.app.composables.views.tickets.TicketRowView
import com.zalderex.app.composables.views.tickets.TicketsAndPassesTabs
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.TicketGroup
import com.zalderex.app.model.api.groupedAndSortedFor
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.localUser as LocalUser

@Composable
fun TicketsAndPassesView() {
    // This runs on every recomposition, so the navigation title is set again each time this screen
    // recomposes.
    LocalNav.current.setTitle(stringResource(R.string.tickets_title))

    // rememberSaveable keeps the chosen tab across configuration changes and saved-state
    // restoration, and Tickets is the tab on first entry.
    val selectedTab: MutableState<TicketsAndPassesTabs> = rememberSaveable { mutableStateOf(TicketsAndPassesTabs.Tickets) }

    Column(Modifier.fillMaxSize()) {
        // Every tab value is offered in declaration order, and tapping one writes it into
        // selectedTab, which drives the AnimatedContent below.
        TopTabBarView(TicketsAndPassesTabs.values().toList(), selectedTab.value) { selectedTab.value = it }

        AnimatedContent(
            targetState = selectedTab.value,
            transitionSpec = { tabbedContentTransition() },
            label = "TicketsListView"
        ) {
            // This uses the lambda's own state rather than selectedTab.value, so the outgoing
            // content keeps showing its old tab while the transition runs.
            TicketsListView(it)
        }
    }
}

@Composable
fun TicketsListEmptyStateView(tab: TicketsAndPassesTabs) {
    val currentTypography = MaterialTheme.typography

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.modulePadding))
            .padding(top = 9.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = tab.emptyTitle(),
            textAlign = TextAlign.Center,
            style = CompatUtils.loraBoldStyle19(currentTypography)
        )
        Text(
            text = tab.emptyText(),
            modifier = Modifier.padding(bottom = 5.dp),
            textAlign = TextAlign.Center,
            style = CompatUtils.tertiaryStyle15(currentTypography)
        )

        // The button appears only when the tab supplies both a CTA label and an action, and
        // ActionLink hands its click handler to the button as it.
        tab.emptyCTA()?.let { cta ->
            tab.emptyAction?.let { action -> ActionLink(action, AlertAction.TicketListEmptyState) {
                HFEButton(
                    cta,
                    Modifier.fillMaxWidth(),
                    size = HFEButtonSize.Standard,
                    style = HFEButtonStyle.Primary,
                    onClick = it
                )
            } }
        }
    }
}

/**
 * The tickets grouped and sorted as the tab lists them (the model's List<Ticket> extension).
 */
private fun groupedAndSortedFor(tickets: List<Ticket>, tab: TicketsAndPassesTabs) = tickets.groupedAndSortedFor(tab)

@Composable
fun TicketsListView(tab: TicketsAndPassesTabs) {
    val user = LocalUser.current

    // Keying on tab means switching tabs builds a fresh derived state, and derivedStateOf re-runs
    // the filter when snapshot state it reads changes. Tickets whose type matches the tab and
    // whose status is active land here.
    val activeTickets = remember(tab) {
        derivedStateOf {
            groupedAndSortedFor(
                user.upcomingTickets.filter { ticket ->
                    ticket.type == tab.ticketType && ticket.status.isActive
                },
                tab
            )
        }
    }

    // This is the complement of activeTickets: same type but inactive status, so each ticket of
    // the tab's type lands in exactly one of the two lists.
    val unavailableTickets = remember(tab) {
        derivedStateOf {
            groupedAndSortedFor(
                user.upcomingTickets.filter { ticket ->
                    ticket.type == tab.ticketType && !ticket.status.isActive
                },
                tab
            )
        }
    }

    // The empty state is shown only when both lists are empty; if just one is empty, that section
    // hides itself in TicketsListViewTickets.
    if (activeTickets.value.isEmpty() && unavailableTickets.value.isEmpty()) {
        TicketsListEmptyStateView(tab)
    } else {
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
        ) {
            TicketsListViewTickets(stringResource(R.string.tickets_header_active), activeTickets.value)
            TicketsListViewTickets(stringResource(R.string.tickets_header_unavailable), unavailableTickets.value)
        }
    }
}

@Composable
fun TicketsListViewHeader(title: String, count: Int, isExpanded: Boolean, setExpanded: () -> Unit) {
    val currentTypography = MaterialTheme.typography

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(
                top = dimensionResource(R.dimen.modulePadding),
                bottom = 6.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = CompatUtils.loraBoldStyle19(currentTypography)
        )

        // count is the number of ticket groups, and the toggle only appears above three, matching
        // the three groups shown while collapsed. For example, a count of 5 while collapsed gives
        // the view-more string formatted with 5, then upper-cased.
        if (count > 3) {
            val text = if (isExpanded) {
                stringResource(R.string.tickets_header_view_less)
            } else {
                // String.format uses the default locale to put the count into the resource text.
                String.format(stringResource(R.string.tickets_header_view_more), count)
            }.uppercase()

            Text(
                text = text,
                modifier = Modifier.noRippleClickable(onClick = setExpanded),
                color = colorResource(R.color.accent),
                style = CompatUtils.primaryStyle11(currentTypography)
            )
        }
    }
}

@Composable
fun TicketsListViewTickets(title: String, tickets: List<TicketGroup>) {
    // Plain remember means expansion resets whenever this section leaves composition, such as on a
    // tab change, and each of the two call sites keeps its own flag.
    val isExpanded: MutableState<Boolean> = remember { mutableStateOf(false) }

    // An empty list draws nothing, not even its header.
    if (tickets.isNotEmpty()) {
        TicketsListViewHeader(title, tickets.size, isExpanded.value) {
            isExpanded.value = !isExpanded.value
        }

        val displayTickets = if (isExpanded.value) {
            tickets
        } else {
            // take(3) returns the whole list when it has three or fewer groups.
            tickets.take(3)
        }

        // Rows are composed eagerly inside the parent's verticalScroll Column, not lazily, so
        // every displayed group is built at once.
        for (group in displayTickets) {
            TicketRowView(group)
        }
    }
}
