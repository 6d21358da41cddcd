/*
 * Holds shared composable lambdas for the tickets screens: the tabbed content, the whole
 * tickets-and-passes view, a preview built from mock tickets, and the title, text and OK label of
 * a wallet error. Each is created once as a static field, so callers reuse one instance instead of
 * building a new lambda each time.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.util.compat.CompatUtils

import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.tickets.TicketsAndPassesTabs
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.groupedAndSortedFor
import com.zalderex.app.model.mock.mock

object TicketsComposableSingletons {

	object TicketsAndPassesViewKt {

		/**
		 * Ignores the animation scope and passes only the selected tab to TicketsListView.
		 */
		@JvmField
		val tabContent =
			composableLambdaInstance(
				1432263077,
				false
			) @Composable { anim: AnimatedContentScope, tab: TicketsAndPassesTabs ->
				TicketsListView(tab)
			}

		@JvmField
		val ticketsAndPassesContent =
			composableLambdaInstance(
				1776472373,
				false
			) @Composable { TicketsAndPassesView() }
	}

	object TicketGroupViewKt {
		
		@JvmField
		val ticketGroupPreview =
			composableLambdaInstance(
				1271146757,
				false
			) @Composable {
				Column(Modifier.padding(15.dp)) {
					val context = LocalContext.current
					// first() throws NoSuchElementException if the mock tickets yield no group for
					// the Tickets tab, and tickets.first() below throws if that group is empty.
					val list = Ticket.mock(context).groupedAndSortedFor(TicketsAndPassesTabs.Tickets).first()

					showTicketView(list.tickets.first())
				}
			}
	
		@JvmField
		val walletErrorTitle =
			composableLambdaInstance(
				410350628,
				false
			) @Composable {
				Text(CompatUtils.stringResource(R.string.wallet_error_title))
			}
	
		@JvmField
		val walletErrorText =
			composableLambdaInstance(
				1357517571,
				false
			) @Composable {
				Text(CompatUtils.stringResource(R.string.wallet_error_text))
			}
	
		/**
		 * The RowScope parameter is unused, but it lets this lambda fill a row-scoped slot such as
		 * button content.
		 */
		@JvmField
		val okButtonText =
			composableLambdaInstance(
				-936264008,
				false
			) @Composable { _: RowScope ->
				Text(CompatUtils.stringResource(R.string.generic_ok))
			}
	}
}
