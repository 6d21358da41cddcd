/*
 * Input for ChangePickupWindowContract; a null order means the intent carries no orderId.
 */
package com.zalderex.app.composables.screens.food

import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.Venue

data class ChangePickupWindowContractInput(
    val activity: HFEActivity,
    val venue: Venue,
    val order: FoodOrderSummary?
)
