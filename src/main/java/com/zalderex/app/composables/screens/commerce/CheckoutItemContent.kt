/*
 * Draws one lazy-list row of the checkout cart. The index selects an item from the list, which is
 * rendered with the model's session type and a ripple-free click handler.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.api.ShoppingCartItem

class CheckoutItemContent(
    private val items: List<ShoppingCartItem>,
    private val model: CheckoutViewModel,
    private val onItemClick: () -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must fall within items, or the list lookup throws.
        val item = items[index]
        CheckoutItemsItemView(item, model.sessionType, Modifier.noRippleClickable(onItemClick))
    }
}
