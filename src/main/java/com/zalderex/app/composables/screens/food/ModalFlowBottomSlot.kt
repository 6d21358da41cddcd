package com.zalderex.app.composables.screens.food

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer

public class ModalFlowBottomSlot(
    private val model: FoodOrderViewModel
) : Function3<o_2, Composer, Int, Unit> {
    public override fun invoke(modalScope: o_2, composer: Composer, changed: Int) {
        // Recomposition is skipped only when the flags allow it and the composer is skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            FoodOrderDetailsBottomView(model, composer, 8)
        }
    }
}
