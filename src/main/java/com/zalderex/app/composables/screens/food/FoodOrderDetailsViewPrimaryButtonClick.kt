/*
 * Click handler for the food order details primary button that starts the model's on-my-way call
 * without blocking the click.
 */
package com.zalderex.app.composables.screens.food

import com.zalderex.app.composables.navigation.HFENav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class FoodOrderDetailsViewPrimaryButtonClick(private val scope: CoroutineScope, private val model: FoodOrderViewModel, private val nav: HFENav) : () -> Unit {
    override fun invoke() {
        // invoke returns at once; sayOnMyWay runs in a coroutine launched on the captured scope,
        // which is also passed to it.
        scope.launch {
            this@FoodOrderDetailsViewPrimaryButtonClick.model.sayOnMyWay(this@FoodOrderDetailsViewPrimaryButtonClick.nav, scope)
        }
    }
}
