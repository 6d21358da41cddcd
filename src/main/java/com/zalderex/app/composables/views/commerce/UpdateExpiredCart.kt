package com.zalderex.app.composables.views.commerce

import androidx.compose.runtime.MutableState
import com.zalderex.app.model.api.ShoppingCart
import com.zalderex.app.model.api.hasTimeslot
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.CommerceManager

// Shows the alert when a food cart that had a timeslot no longer has one
suspend fun updateExpiredCart(
    type: APISessionType,
    commerce: CommerceManager,
    oldCart: MutableState<ShoppingCart?>,
    showAlertAndDismiss: MutableState<Boolean>
) {
    // Only a food cart that had a timeslot can raise the alert.
    if (type == APISessionType.Food && oldCart.value?.hasTimeslot == true) {
        val sess = commerce.getFoodCart()?.hasTimeslot == true
        if (!sess) {
            showAlertAndDismiss.value = true
        }
    }
    // Always refreshed, so the next call compares against the latest cart.
    oldCart.value = commerce.getFoodCart()
}
