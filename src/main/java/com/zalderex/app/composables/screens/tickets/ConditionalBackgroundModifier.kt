package com.zalderex.app.composables.screens.tickets

import androidx.compose.foundation.BackgroundKt
import androidx.compose.ui.graphics.j0_2

/**
 * Stateless singleton, so the same instance can be passed every time.
 */
private object ConditionalBackgroundModifier : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    override fun invoke(m: androidx.compose.ui.Modifier) =
        BackgroundKt.c(m, j0_2.d)
}
