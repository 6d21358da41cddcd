/*
 * Shows mobile food ordering for a point of interest, and each of the two composables renders only
 * when `poi.acceptsMobileFoodOrdering` passes for the commerce manager taken from the composition
 * local. The first draws a single icon-and-text line. The second builds a one-off food-orders
 * content module with one list and hands it to `ModuleFoodOrdersView`. That list's empty-state
 * text depends on whether ordering is accepted right now.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.modules.ModuleFoodOrdersView
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentModuleType
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.ContentObjectList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localCommerceManager

@Composable
fun POIDetailsAcceptsMobileFoodOrders(poi: HFEActivity) {
    // The commerce manager is read from the composition, so every check against it re-runs when
    // this composable recomposes.
    val commerceManager = localCommerceManager.current
    if (poi.acceptsMobileFoodOrdering(commerceManager)) {
        showIconText(
            value = stringResource(R.string.details_mobile_food_available),
            icon = FontAwesomeRegularM.Icon.mobile
        )
    }
}

@Composable
fun POIDetailsMobileFoodModule(poi: HFEActivity) {
    val commerceManager = localCommerceManager.current
    if (poi.acceptsMobileFoodOrdering(commerceManager)) {
        ModuleFoodOrdersView(
            module = ContentModule(
                "poi-details",
                ContentModuleType.FoodOrders,
                contentItems = listOf(
                    ContentObjectList().apply {
                        // The list id repeats the module id given just above, keeping this ad-hoc
                        // module and its single list paired under the same key.
                        id = "poi-details"
                        header = listOf(ContentObject.forHeader(
                            text = stringResource(R.string.food_order_title),
                            icon = "receipt"
                        ))
                        // A POI can support mobile ordering in general yet not at this moment; in
                        // that case an empty list shows the unavailable text instead of the
                        // no-active-orders message.
                        emptyStateMessage = if (poi.acceptsMobileFoodOrderingNow(commerceManager)) {
                            stringResource(R.string.food_order_no_active_orders)
                        } else {
                            stringResource(R.string.food_unavailable_text)
                        }
                    }
                )
            ),
            hasPriority = false,
            parentPOI = poi
        )
    }
}
