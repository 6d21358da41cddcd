/*
 * Sheet content that lists the whole cart with the given session type. It reads model.cart when it
 * composes, so it shows the current cart value.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zalderex.app.service.APISessionType

internal class CheckoutOpenAllItemsSheet(
    private val model: CheckoutViewModel,
    private val type: APISessionType,
) {
    @Composable
    fun ColumnScope.invoke() {
        CheckoutItemsListView(
            model.cart.value,
            type,
        )
    }
}
