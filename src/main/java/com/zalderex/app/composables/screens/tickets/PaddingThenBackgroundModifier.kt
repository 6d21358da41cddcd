package com.zalderex.app.composables.screens.tickets

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.ui.graphics.j0_2

private object PaddingThenBackgroundModifier : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    /**
     * The padding call wraps m first, and the background call wraps its result.
     */
    override fun invoke(m: androidx.compose.ui.Modifier) =
        BackgroundKt.c(PaddingKt.j(m, 0f, 0f, 0f, 6f, 7), j0_2.d)
}
