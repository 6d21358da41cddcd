/*
 * Defines the three ticket tabs. Each maps to its localized title, empty-state title and text,
 * ticket type and analytics name. Only Passes has an empty-state call to action. Both its CTA
 * label and its Action are null for the other tabs, which lets callers drop the button there.
 */
package com.zalderex.app.composables.views.tickets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.model.Action
import com.zalderex.app.model.api.TicketType

enum class TicketsAndPassesTabs(): TicketsTab {
    Tickets, Passes, AddOns;

    /**
     * Returns the entry itself, so comparing ids is plain enum identity.
     */
    val id: TicketsAndPassesTabs
        get() = this

    @Composable
    override fun title() =
        stringResource(id = when (this) {
            Tickets -> R.string.tickets_tabs_tickets
            Passes -> R.string.tickets_tabs_passes
            AddOns -> R.string.tickets_tabs_addons
        })

    @Composable
    fun emptyTitle() =
        stringResource(id = when (this) {
            Tickets -> R.string.tickets_tickets_empty_title
            Passes -> R.string.tickets_passes_empty_title
            AddOns -> R.string.tickets_addons_empty_title
        })

    @Composable
    fun emptyText() =
        stringResource(id = when (this) {
            Tickets -> R.string.tickets_tickets_empty_text
            Passes -> R.string.tickets_passes_empty_text
            AddOns -> R.string.tickets_addons_empty_text
        })

    /**
     * Returns null for every tab except Passes, matching emptyAction below.
     */
    @Composable
    fun emptyCTA() =
        if (this == Passes)
            stringResource(id = R.string.tickets_passes_empty_cta)
        else
            null

    val ticketType: TicketType
        get() = when (this) {
            Tickets -> TicketType.Ticket
            Passes -> TicketType.Pass
            AddOns -> TicketType.AddOn
        }

    /**
     * Passes maps to a LinkPasses action, and every other tab gets null.
     */
    val emptyAction: Action?
        get() = when (this) {
            Passes -> Action(Action.ActionType.LinkPasses)
            else -> null
        }

    /**
     * These are fixed English strings, independent of locale, unlike title(). AddOns is reported
     * with a hyphen.
     */
    override val nameForAnalytics: String
        get() = when (this) {
            Tickets -> "Tickets"
            Passes -> "Passes"
            AddOns -> "Add-ons"
        }
}
