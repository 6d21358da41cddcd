/*
 * Renders a module that shows the user's entitlements as a horizontally scrolling row of cards, or
 * a message and a call-to-action button when there are none. ModuleEntitlementsView reads the user
 * and navigation composition locals and derives its header, button text, button action and button
 * style from the entitlement list and the premium flag. Each entry of the list is handed to
 * ModuleEntitlementsEntitlementView as one card, which uses EntitlementStatusView for its optional
 * status badge. A card click goes either to a ticket group or to an entitlements tab. The derived
 * values recompute only when snapshot state read inside their derivedStateOf blocks changes.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.entitlements.EntitlementsTabs
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.extensions.contrastingColor
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.EntitlementStatus
import com.zalderex.app.model.availableOrActionRequired
import com.zalderex.app.model.getNumberOfEntitlements
import com.zalderex.app.model.getStatus
import com.zalderex.app.model.getSubStatusColor
import com.zalderex.app.model.getSubtitle
import com.zalderex.app.model.getTitle
import com.zalderex.app.model.getValidity
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.TicketGroup
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition as LocalPositionManager
import com.zalderex.app.service.localUser as LocalUserService
import app.util.compat.CompatUtils
import com.zalderex.app.service.localInfo as LocalInfo

/**
 * Draws an entitlement status as an uppercase label on an accent-colored pill, with the text color
 * taken from contrastingColor() of the same accent.
 */
@Composable
fun EntitlementStatusView(
    status: EntitlementStatus,
    modifier: Modifier = Modifier
) {
    var textColor = colorResource(R.color.accent).contrastingColor()

    // Background comes before padding in the modifier chain, so the colored pill also covers the
    // 5dp by 3dp padding around the text.
    Text(
        text = status.name().uppercase(),
        modifier = modifier
            .background(color = colorResource(R.color.accent), shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 5.dp, vertical = 3.dp),
        color = textColor,
        style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
    )
}


/**
 * Draws one card for a whole list of entitlements treated as a group. Every piece of text comes
 * from the list's extension functions (getStatus, getTitle, getSubtitle, getValidity and the
 * others), so the card shows the group's combined values rather than any single entry's.
 */
@Composable
fun ModuleEntitlementsEntitlementView(
    entitlement: List<Entitlement>,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)
) {
    // Without the content index the card returns early and draws nothing, not even its click target.
    localInfo.current.index ?: return

    // Order matters in this chain: the shadow is drawn before the clip so it stays outside the
    // rounded corners, and the clip comes before clickable so the ripple follows the 4dp rounded
    // shape. The white background is applied before the 10dp inner padding.
    Column(
        modifier = modifier
            .width(150.dp)
            .drawShadow(
                Color.Black,
                0.5f,
                4.dp,
                offsetX = 1.dp,
                offsetY = 2.dp
            )
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .background(Color.White)
            .padding(10.dp)
    ) {
        // The status badge appears only when the group yields a non-null status.
        entitlement.getStatus()?.let {
            EntitlementStatusView(it, Modifier.padding(bottom = 10.dp))
        }

        Text(entitlement.getTitle(), modifier = Modifier.fillMaxWidth(), style = CompatUtils.loraBoldStyle16(MaterialTheme.typography))
        Text(entitlement.getSubtitle(), modifier = Modifier.padding(top = 3.dp), style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))

        // The validity line is left out entirely when getValidity returns null.
        entitlement.getValidity()?.let {
            Text(
                it,
                modifier = Modifier.padding(top = 6.dp),
                style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
            )
        }

        // The weighted spacer pushes the footer row to the bottom of the card. The parent row
        // sizes every card to the tallest one, so footers line up across cards of different text
        // lengths.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives this label all remaining width, which keeps the count pill pinned to
            // the right edge. Its color resource comes from getSubStatusColor.
            Text(
                entitlement.availableOrActionRequired().uppercase(),
                style = CompatUtils.tertiaryStyle12(MaterialTheme.typography),
                modifier = Modifier.weight(1f),
                color = colorResource(entitlement.getSubStatusColor())
            )

            // The group's entitlement count is shown as plain digits on an accent pill; for
            // example, a count of 3 renders as "3".
            Text(
                text = "${entitlement.getNumberOfEntitlements()}",
                modifier = modifier
                    .background(color = colorResource(R.color.accent), shape = RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = colorResource(R.color.accent).contrastingColor(),
                style = CompatUtils.loraBoldStyle16(MaterialTheme.typography)
            )
        }
    }
}

@Composable
fun ModuleEntitlementsView(
    module: ContentModule
) {
    val user = LocalUserService.current
    val info = LocalInfo.current
    val pm = LocalPositionManager.current
    val nav = LocalNav.current
    val padding = dimensionResource(R.dimen.modulePadding)
    val typography = MaterialTheme.typography
    // Each element of moduleEntitlements is itself a list of entitlements and becomes one card
    // further down.
    val entitlements by remember {
        derivedStateOf { user.moduleEntitlements }
    }
    val hasEntitlements by remember { derivedStateOf { entitlements.isNotEmpty() } }
    val viewAll = stringResource(R.string.generic_view_all)
    val title = stringResource(R.string.entitlements_module_title)
    // The header carries a "view all" action only when entitlements exist. remember has no keys
    // here, so title and viewAll keep the strings resolved on the first composition.
    val header by remember {
        derivedStateOf {
            when (hasEntitlements) {
                true -> ContentObject.forHeader(
                    title = title,
                    actionTitle = viewAll,
                    action = Action(Action.ActionType.Entitlements)
                )
                false -> ContentObject.forHeader(
                    title = title
                )
            }
        }
    }

    val emptyCTA = stringResource(R.string.tickets_passes_empty_cta)

    // These three derived values all switch on isPremium. Premium users get "view all", the
    // Entitlements action and the Primary style. Everyone else gets the empty-state call to
    // action, the LinkPasses action and the Secondary style.
    val buttonText by remember { derivedStateOf { when (user.isPremium) {
        true -> viewAll
        false -> emptyCTA
    } } }

    val buttonType by remember { derivedStateOf { when (user.isPremium) {
        true -> Action.ActionType.Entitlements
        false -> Action.ActionType.LinkPasses
    } } }

    val buttonStyle by remember { derivedStateOf { when (user.isPremium) {
        true -> HFEButtonStyle.Primary
        false -> HFEButtonStyle.Secondary
    } } }

    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start
    ) {
        ModuleHeader(
            header,
            user.isLoading(),
            modifier = Modifier
                .padding(horizontal = padding)
                .padding(top = padding, bottom = 10.dp)
        )

        when (hasEntitlements) {
            // IntrinsicSize.Max sets the row's height to its tallest card, which gives each card's
            // weighted spacer a definite height to fill.
            true -> Row(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .horizontalScroll(rememberScrollState())
                    .padding(top = 3.dp, bottom = padding)
                    .padding(horizontal = padding)
            ) {
                entitlements.forEach {
                    ModuleEntitlementsEntitlementView(entitlement = it) {
                        // Tickets open as a ticket group, anything else opens the tab matching its status
                        val tickets = mutableListOf<Ticket>()
                        // Only Ticket entries of the clicked group are collected. For example, a
                        // group of two tickets and one other entitlement opens a TicketGroup of
                        // those two tickets.
                        it.forEach { entitlement ->
                            (entitlement as? Ticket)?.let { ticket ->
                                tickets.add(ticket)
                            }
                        }

                        if (tickets.isNotEmpty()) {
                            nav.navigateToTicketGroup(
                                TicketGroup(tickets)
                            )
                        } else {
                            // Without any tickets, navigation goes to the tab that the group's
                            // status maps to, falling back to Current when there is no status.
                            nav.navigateToEntitlements(
                                it.getStatus()?.getTabForStatus() ?: EntitlementsTabs.Current
                            )
                        }
                    }
                }
            }
            // Loading takes priority, so the updating message shows whatever the premium flag is.
            // Once loading ends, isPremium chooses between the passholder and non-passholder empty
            // texts.
            false -> Text(
                text = when (
                    true == user.isLoading()) {
                    true -> stringResource(R.string.entitlements_empty_updating)
                    false -> when (user.isPremium) {
                        true -> stringResource(R.string.entitlements_module_empty_passholder)
                        false -> stringResource(R.string.entitlements_module_empty_notpassholder)
                    }
                },
                modifier = Modifier
                    .padding(horizontal = padding)
                    .padding(bottom = 18.dp),
                style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
            )
        }

        // The button row appears only in the settled empty state: it stays hidden while loading
        // and whenever at least one entitlement exists.
        when (hasEntitlements || user.isLoading()) {
            true -> {}
            false -> Row(
                horizontalArrangement = Arrangement.spacedBy(padding),
                modifier = Modifier
                    .padding(horizontal = padding)
                    .padding(bottom = padding)
            ) {
                // ActionLink supplies the click handler passed on as it, so the button
                // performs the action built from buttonType for this module.
                ActionLink(
                    action = Action(buttonType),
                    module = module
                ) {
                    // The button fills the row and takes its text and style from the
                    // premium-derived values. Its click handler is the one ActionLink provides.
                    HFEButton(
                        text = buttonText,
                        modifier = Modifier.fillMaxWidth(),
                        size = HFEButtonSize.Standard,
                        style = buttonStyle,
                        onClick = it
                    )
                }
            }
        }
    }
}
