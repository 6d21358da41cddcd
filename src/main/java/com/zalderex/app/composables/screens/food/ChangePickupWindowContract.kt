/*
 * Adapts the modal pickup-window selection route to the Activity Result API. createIntent packs
 * the activity and venue ids into a ModalActivity intent, and parseResult reports whether the
 * screen finished with RESULT_OK.
 */
package com.zalderex.app.composables.screens.food

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.ModalRoutes

class ChangePickupWindowContract : ActivityResultContract<ChangePickupWindowContractInput, Boolean>() {
    override fun createIntent(context: Context, input: ChangePickupWindowContractInput): Intent {
        val data = mutableMapOf<String, Any>(
            "restaurantId" to input.activity.id,
            "venueId" to input.venue.id,
            "changeModally" to true
        )
        // The orderId key is left out when there is no order or the order has no id.
        input.order?.id?.let { data["orderId"] = it }
        return ModalActivity.newIntent(context, ModalRoutes.FoodWindowSelection.route, data)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Cancellation or any other result code yields false, and the returned intent's extras are
        // ignored.
        return resultCode == Activity.RESULT_OK
    }
}
