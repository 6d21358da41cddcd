package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class ProductOrderBottomLambda(private val data: ProductOrderViewModel) : Lambda<Unit>(3), (o_2, Composer, Int) -> Unit {
    public override fun invoke(scope: o_2, composer: Composer, changed: Int) {
        var dirty: Int = changed
        // The 0xe bits are filled only when the caller left them all zero.
        if (changed and 0xe == 0) {
            dirty = dirty or (if (composer.M(scope)) 4 else 2)
        }
        // Skip when the scope is unchanged and the composer allows skipping
        if (dirty and 0x5b != 18 || !composer.t()) {
            // Only the scope bits (mask 0xe) are forwarded, and 0x40 is always added. Other caller
            // bits are dropped.
            bottomView(scope, data, composer, dirty and 0xe or 0x40)
        } else {
            composer.y()
        }
    }
}
