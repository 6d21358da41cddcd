/*
 * Filters the user's food orders down to those the Open tab selects and, if parentPOI is given, to
 * that venue. It then draws the first content list's header, followed by either a horizontal row
 * of order cards or that list's empty-state message. Tapping a card navigates to that order.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.food.FoodOrdersTabs
import com.zalderex.app.composables.views.shared.ActiveFoodOrderCard
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localUser

/**
 * The user's open food orders as a row of cards, each opening its order. With [parentPOI] only the
 * orders of that restaurant are listed. Without open orders a priority module (the home feed)
 * draws nothing, while the others show their list's empty-state message.
 */
@Composable
fun ModuleFoodOrdersView(
    module: ContentModule,
    hasPriority: Boolean = true,
    parentPOI: HFEActivity? = null,
) {
    val nav = LocalNav.current
    val index = localInfo.current.index
    // Only the module's first content list supplies the header and the empty message. With no
    // lists, neither is shown.
    val list = module.contentLists?.firstOrNull()
    // An order is kept when the Open tab selects it and, if parentPOI is set, its venue activity
    // resolved through the index has the same id. While the index is null, no order matches a
    // given parentPOI.
    val orders = localUser.current.foodOrders.filter { order ->
        FoodOrdersTabs.Open.selectFoodOrderForTab(order) &&
            (parentPOI == null || (index != null && order.getVenueActivity(index)?.id == parentPOI.id))
    }
    if (orders.isEmpty() && hasPriority) return

    val padding = dimensionResource(R.dimen.modulePadding)
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Only the first header entry is drawn, padded at the sides and top.
        list?.header?.firstOrNull()?.let {
            ModuleHeader(it, modifier = Modifier.padding(horizontal = padding).padding(top = padding))
        }
        if (orders.isEmpty()) {
            // If the list or its message is null, nothing is drawn under the header.
            list?.emptyStateMessage?.let {
                Text(
                    it,
                    style = CompatUtils.tertiaryStyle14(MaterialTheme.typography),
                    modifier = Modifier.padding(horizontal = padding).padding(bottom = padding)
                )
            }
        } else {
            LazyRow(
                contentPadding = PaddingValues(start = padding, end = padding, bottom = padding),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // An order with a null id navigates with an empty string.
                items(orders) { order ->
                    ActiveFoodOrderCard(order) { nav.navigateToFoodOrder(order.id ?: "") }
                }
            }
        }
    }
}
