/*
 * Builds a Compose order summary: an optional header, order details, then subtotal, adjustments,
 * taxes, fees, an optional tip and a total, ending with a price disclaimer. OrderSummaryView lays
 * out the column and calls OrderSummaryRowView for each amount line and OrderSummarySmallRowView
 * for each order-detail line. If a CheckoutViewModel is passed and its cart allows a tip and has
 * suggested percentages, it shows a tip row with an info icon and TipSelectionView. Otherwise it
 * shows a plain tip row only when a positive tip is given. Tapping an info icon opens a bottom
 * sheet through LocalNav, and the sheet's OK button closes it.
 */
package com.zalderex.app.composables.views.commerce

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.commerce.CheckoutViewModel
import com.zalderex.app.composables.screens.commerce.TipSelectionView
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularI
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.api.OrderSummaryViewAdjustment
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import app.util.compat.CompatUtils
import com.mikepenz.iconics.typeface.IIcon

/**
 * Shows one label and amount on a single line, where total switches to the larger primary text
 * style and adds separator borders above and below.
 */
@Composable
fun OrderSummaryRowView(name: String, value: Double?, total: Boolean = false, infoContent: ContentObject? = null) {
    // The same scope is passed to both showBottomSheet and hideBottomSheet, so the sheet opens and
    // closes in this composable's coroutine scope.
    val scope = rememberCoroutineScope()
    val nav = LocalNav.current
    val separator = colorResource(R.color.separator)
    // The style is chosen once and used for both the label and the amount, so the two texts always
    // match.
    val style = if (total) {
        CompatUtils.primaryStyle17(MaterialTheme.typography)
    } else {
        CompatUtils.tertiaryStyle15(MaterialTheme.typography)
    }
    Row(
        modifier = Modifier
            .conditional(total) {
                // Only total rows get the top and bottom border, while the vertical padding that
                // follows applies to every row.
                border(1.dp, listOf(Edge.Bottom, Edge.Top), separator)
            }
            .padding(vertical = 7.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(text = name, style = style)
        if (infoContent != null) {
            // The icon appears only when infoContent is non-null, and taps on it show no ripple.
            FontIcon(FontAwesomeRegularI.Icon.infoCircle, size = 16.dp, color = colorResource(R.color.accent), modifier = Modifier.noRippleClickable {
                nav.showBottomSheet(scope) {
                    SheetAlert(
                        true,
                        icon = infoContent.faIcon,
                        title = infoContent.title ?: "",
                        subtitle = infoContent.subtitle ?: "",
                        buttons = {
                            HFEButton(
                                text = stringResource(R.string.generic_ok),
                                modifier = Modifier.fillMaxWidth(),
                                size = HFEButtonSize.Standard,
                                style = HFEButtonStyle.Primary,
                                onClick = { nav.hideBottomSheet(scope, null) }
                            )
                        }
                    )
                }
            })
        }
        // The weighted spacer takes up the free width, which keeps the label and icon on the left
        // and pushes the amount to the right edge.
        Spacer(Modifier.weight(1f))
        // A null value leaves the amount text blank, but the label is still shown.
        Text(text = value?.asCurrency ?: "", style = style)
    }
}

/**
 * Draws nothing when the value is null, empty or only whitespace, so a missing order number or
 * total leaves no empty line.
 */
@Composable
fun OrderSummarySmallRowView(name: String, value: String?) {
    if (value?.isNotBlank() == true) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(text = name.uppercase(), style = CompatUtils.primaryStyle10(MaterialTheme.typography))
            // The weight lets the value fill the rest of the width and wrap, rather than
            // overflowing past the label.
            Text(text = value, style = CompatUtils.tertiaryStyle12(MaterialTheme.typography), modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The rows always come in this order: subtotal, adjustments, taxes, fees, tip, total, with the row
 * for each null amount left blank rather than removed.
 */
@Composable
fun ColumnScope.OrderSummaryView(
    title: String? = null,
    icon: IIcon? = null,
    productTotal: Double?,
    taxTotal: Double?,
    feeTotal: Double?,
    cartTotal: Double?,
    orderDate: String? = null,
    orderNumber: String? = null,
    tip: Double? = null,
    modelForTip: CheckoutViewModel? = null,
    totalLabel: String = stringResource(R.string.commerce_checkout_total_due),
    adjustments: List<OrderSummaryViewAdjustment>? = null
) {
    val info = localInfo.current
    val commerceManager = localCommerceManager.current
    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is drawn only when both title and icon are present, and the icon is passed to
        // the header by its name.
        title?.let { headerTitle ->
            icon?.let { headerIcon ->
                ModuleHeader(ContentObject.forHeader(title = headerTitle, icon = headerIcon.name), modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding)))
            }
        }
        // The order-detail block appears only when orderDate is set, and each of its three lines
        // can still drop out on its own through the blank check.
        orderDate?.let {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.modulePadding))
            ) {
                OrderSummarySmallRowView(name = stringResource(R.string.food_order_number), value = orderNumber)
                OrderSummarySmallRowView(name = stringResource(R.string.food_order_date), value = it)
                OrderSummarySmallRowView(name = stringResource(R.string.food_order_total_price_paid), value =cartTotal?.asCurrency)
            }
        }
        OrderSummaryRowView(name = stringResource(R.string.commerce_checkout_subtotal), value = productTotal)
        // Each adjustment adds one row between subtotal and taxes, while a null or empty list adds
        // none.
        adjustments?.forEach {
            OrderSummaryRowView(name = it.adjustmentName(), value = it.adjustmentTotalPrice())
        }
        OrderSummaryRowView(name = stringResource(R.string.commerce_checkout_taxes), value = taxTotal)
        OrderSummaryRowView(name = stringResource(R.string.commerce_checkout_fees), value = feeTotal)
        // A null model makes the suggestion list count as null-or-empty, so this branch runs only
        // with a non-null model whose cart has suggestions and allowTip set to true.
        if (!modelForTip?.cart?.value?.tipSuggestedPercentages.isNullOrEmpty() && modelForTip?.cart?.value?.allowTip ?: false) {
            val sessionType = modelForTip?.sessionType
            val tipInfo =
                if (sessionType == com.zalderex.app.service.APISessionType.Food) { // Prefer the venue's tip info, then its property's, then the delivery tip info.
                    val currentVenue = commerceManager.findCartVenue()
                    // The venue is the first activity in the index whose restaurantId matches the
                    // cart venue's id, and it is null when there is no cart venue or no match.
                    val venue = currentVenue?.let { cartVenue -> info.index?.activities?.firstOrNull { it.restaurantId == cartVenue.id } }
                    if (venue != null) {
                        venue.tipInfo?.firstOrNull() ?: venue.propertyObject(info.index)?.tipInfo?.firstOrNull() ?: info.index?.deliveryTipInfo?.firstOrNull()
                    } else {
                        info.index?.deliveryTipInfo?.firstOrNull()
                    }
                } else {
                    // Sessions other than Food always use the first delivery tip info, and if that
                    // is null the tip row shows no info icon.
                    info.index?.deliveryTipInfo?.firstOrNull()
                }
         OrderSummaryRowView(
            name = stringResource(R.string.checkout_tip_label),
            value = modelForTip?.cartTotal?.value ?: 0.0,
            infoContent = tipInfo
        )
            // The tip picker is placed directly below the tip row and gets the same model that the
            // branch condition checked.
            TipSelectionView(modelForTip!!)
        } else if (tip != null && tip > .0) {
            OrderSummaryRowView(
                name = stringResource(R.string.checkout_tip_label),
                value = tip,
            )
        }
        // The total row is always shown with total styling, and its label defaults to the
        // total-due string.
        OrderSummaryRowView(name = totalLabel, value = cartTotal, total = true)

        // The disclaimer spans the full width with its text aligned to the end, so it sits under
        // the amount column.
        Text(
            text = stringResource(R.string.commerce_checkout_price_disclaimer),
            modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
            textAlign = TextAlign.End,
            style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
        )
    }

}
