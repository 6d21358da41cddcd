/*
 * Function object that opens the pickup-window change flow for one order through an activity
 * result launcher, which reports back a Boolean.
 */
package com.zalderex.app.composables.screens.food

import androidx.activity.compose.ManagedActivityResultLauncher
import com.zalderex.app.model.Index
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.service.CommerceManager

class ChangePickupWindowAction(
    private val order: FoodOrderSummary,
    private val index: Index,
    private val commerce: CommerceManager,
    private val changeWindowLauncher: ManagedActivityResultLauncher<ChangePickupWindowContractInput, Boolean>
) :
    () -> Unit {
    override fun invoke() {
        // Launches only if the order resolves to a venue activity for this index and that activity
        // yields a commerce venue; if either is null, invoking does nothing.
        order.getVenueActivity(index)?.let { venueActivity ->
            venueActivity.commerceVenue(commerce)?.let { venue ->
                changeWindowLauncher.launch(ChangePickupWindowContractInput(venueActivity, venue, order))
            }
        }
    }
}
