/*
 * Renders one row of an entitlements list for a group of entitlements, taking title, colors,
 * validity and the trailing control from the group's first entry. EntitlementRowView composes
 * EntitlementRowValidityView and, for products that are not Unavailable, two
 * EntitlementRedemptionBadge chips showing the remaining and granted quantities. Tapping the row
 * sends groups that contain tickets to the ticket-group screen. Every other group opens a web view
 * through a login-transfer URL. Navigation comes from the LocalNav composition local, so these
 * composables must run inside a tree that provides it.
 */
package com.zalderex.app.composables.screens.entitlements

import app.util.compat.CompatUtils
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.tickets.TicketCardStackView
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.contrastingColor
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.Entitlement
import com.zalderex.app.model.EntitlementStatus
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.Ticket
import com.zalderex.app.model.api.TicketGroup
import com.zalderex.app.model.cardBgColor
import com.zalderex.app.model.cardIconColor
import com.zalderex.app.model.dateIcon
import com.zalderex.app.model.dateIconColor
import com.zalderex.app.model.dateLabel
import com.zalderex.app.model.numberOfEntitlements

/**
 * Draws a small count-plus-label chip. When highlight is set, the chip is filled with the accent
 * color and its text uses a color that contrasts with that accent. Otherwise the background is
 * transparent and the text uses the card details icon color.
 */
@Composable
fun EntitlementRedemptionBadge(
    count: Int,
    title: String,
    highlight: Boolean,
) {
    Row(
        modifier =
            Modifier
                .background(
                    colorResource(if (highlight) R.color.accent else R.color.transparent),
                    RoundedCornerShape(4.dp),
                )
                .padding(horizontal = 5.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both texts share this color, so the number and the label always match the chip's
        // background.
        val contentColor =
            if (highlight) {
                colorResource(R.color.accent).contrastingColor()
            } else {
                colorResource(R.color.cardDetailsIcon)
            }
        Text(
            text = count.toString(),
            style = CompatUtils.primaryStyle14(MaterialTheme.typography),
            color = contentColor,
        )
        // The title is uppercased here, so callers can pass resource strings in normal case.
        Text(
            text = title.uppercase(),
            style = CompatUtils.primaryStyle10(MaterialTheme.typography),
            color = contentColor,
        )
    }
}

/**
 * Shows a date icon and date label for an entitlement, followed by its validity text when it has
 * one.
 */
@Composable
fun EntitlementRowValidityView(
    entitlement: Entitlement,
    modifier: Modifier = Modifier
) {
    val label = entitlement.entitlementValidity

    // The view is hidden when there is no validity text, unless the entitlement is Unavailable.
    // For example, a null validity with Unavailable status still renders the icon and date label,
    // just without validity text.
    if (label == null && entitlement.entitlementStatus != EntitlementStatus.Unavailable) {
        return
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val icon = entitlement.dateIcon
        val color = entitlement.dateIconColor()

        FontIcon(icon = icon, size = 12.dp, color = color)
        Text(
            text = entitlement.dateLabel().uppercase(),
            style = CompatUtils.primaryStyle10(MaterialTheme.typography),
            color = entitlement.dateIconColor(),
        )
        // Unlike the date label, the validity text uses the default text color rather than the
        // date icon color.
        if (label != null) {
            Text(
                text = label,
                style = CompatUtils.primaryStyle10(MaterialTheme.typography),
            )
        }
    }
}

/**
 * Renders the whole group as a single tappable row with a bottom separator.
 */
@Composable
fun EntitlementRowView(group: List<Entitlement>) {
    val typography = MaterialTheme.typography
    val nav = LocalNav.current
    val context = LocalContext.current
    // An empty group renders nothing, because there is no first item to describe the row.
    val item = group.firstOrNull() ?: return

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable {
                    // Tickets open their group; other entitlements open the account profile through a login transfer.
                    val tickets: List<Ticket> = group.mapNotNull { it as? Ticket }
                    if (tickets.isNotEmpty()) {
                        nav.navigateToTicketGroup(TicketGroup(tickets))
                    } else {
                        // accountBaseUrl is joined to these paths without a separator, so it has
                        // to end with a slash for both URLs to form correctly.
                        val returnUrl = "${Config.API.accountBaseUrl}profile"
                        // appendQueryParameter percent-encodes returnUrl, so its colon and slashes
                        // are escaped inside the final query string.
                        val consumptionURLString =
                            Uri.parse(Config.API.accountBaseUrl + "api/login/transfer").buildUpon()
                                .appendQueryParameter("returnUrl", returnUrl).build().toString()
                        nav.navigateToWebView(consumptionURLString, null)
                    }
                }.border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
                .padding(horizontal = dimensionResource(id = R.dimen.modulePadding), vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The card stack shows the group's entitlement count, using colors derived from the first
        // item.
        TicketCardStackView(
            total = group.numberOfEntitlements,
            cardColor = item.cardBgColor(),
            iconColor = item.cardIconColor(),
        )
        // weight(1F) lets the text column take the width left between the card stack and the
        // trailing control.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A missing title renders as empty text rather than removing the line.
            Text(
                item.entitlementTitle ?: "",
                style = CompatUtils.loraBoldStyle14(typography),
            )
            EntitlementRowValidityView(item)

            // Badges appear only for EntitlementProduct items that are not Unavailable. For
            // example, remainingQuantity 2 and totalQuantity 5 show a highlighted "2" to-redeem
            // chip next to a plain "5" granted chip.
            val product = item as? EntitlementProduct
            if (product != null && product.entitlementStatus != EntitlementStatus.Unavailable) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    EntitlementRedemptionBadge(
                        count = product.remainingQuantity,
                        title = stringResource(R.string.entitlements_entitlement_to_redeem),
                        highlight = true,
                    )
                    EntitlementRedemptionBadge(
                        count = product.totalQuantity,
                        title = stringResource(R.string.entitlements_entitlement_qty_granted),
                        highlight = false,
                    )
                }
            }
        }

        // The trailing control depends only on the first item: a Ticket gets a chevron, anything
        // else gets an uppercase redeem label. Both are centered vertically, while the row aligns
        // its other children to the top.
        if (item is Ticket) {
            FontIcon(
                icon = FontAwesomeRegularC.Icon.chevronRight,
                size = 20.dp,
                color = colorResource(id = R.color.accent),
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        } else {
            Text(
                text =
                    stringResource(R.string.entitlements_entitlement_redeem)
                        .uppercase(),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = CompatUtils.primaryStyle10(typography),
                color = colorResource(R.color.accent),
            )
        }
    }
}
