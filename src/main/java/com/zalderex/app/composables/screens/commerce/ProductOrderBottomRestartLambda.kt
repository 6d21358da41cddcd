package com.zalderex.app.composables.screens.commerce

import a1.c_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Recomposes the bottom view with the flags it was first called with
internal class ProductOrderBottomRestartLambda(private val scope: o_2, private val data: ProductOrderViewModel, private val changed: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    public override fun invoke(composer: Composer, force: Int) {
        // Bit 0 is always set on the saved flags before c_2.l0. For example, 0x44 becomes 0x45.
        bottomView(scope, data, composer, c_2.l0(changed or 1))
    }
}
