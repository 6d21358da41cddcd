package com.zalderex.app.composables.screens.tickets

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.graphics.j0_2

private object BackgroundThenSizeModifier : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    /**
     * Same first step as ConditionalBackgroundModifier, then 120f goes to the size call.
     */
    override fun invoke(m: androidx.compose.ui.Modifier) =
        SizeKt.u(BackgroundKt.c(m, j0_2.d), 120f)
}
