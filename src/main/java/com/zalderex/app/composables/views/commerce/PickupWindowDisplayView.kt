/*
 * Reads the current food cart from localCommerceManager and takes its time-slot interval. It then
 * draws a clock icon followed by a sentence that inserts the interval into a pickup or delivery
 * format string, chosen by the cart's order kind. isLarge scales the icon and the text style
 * together.
 */
package com.zalderex.app.composables.views.commerce

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.service.localCommerceManager

/**
 * The food cart's pickup (or delivery) window. Nothing is drawn while the cart has no time slot.
 * isLarge draws the window in the larger text style.
 */
@Composable
fun PickupWindowDisplayView(isLarge: Boolean = false) {
    // Returning early emits nothing for this composition. The checks run again on each
    // recomposition, so the row appears once a cart with a time slot exists.
    val cart = localCommerceManager.current.getFoodCart() ?: return
    val interval = cart.timeSlotAsInterval ?: return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.modulePadding)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 24dp when large and 16dp otherwise, always in the accent colour.
        FontIcon(
            icon = FontAwesomeRegularC.Icon.clock,
            size = if (isLarge) 24.dp else 16.dp,
            color = colorResource(R.color.accent)
        )
        // The chosen string resource must hold one format placeholder for the interval. weight(1f)
        // gives the text the row's width left after the icon and spacing.
        Text(
            text = String.format(
                stringResource(if (cart.isDeliveryOrder) R.string.food_order_delivery_between else R.string.food_order_pickup_between),
                interval
            ),
            modifier = Modifier.weight(1f),
            style = if (isLarge) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium
        )
    }
}
