/*
 * Modifier function that adds 6 dp of bottom padding and then a white background.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private object PaddingThenBackgroundModifier : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    /**
     * Padding comes first, so the white fills only the inset area and the bottom 6 dp stay
     * unpainted.
     */
    override fun invoke(m: androidx.compose.ui.Modifier) =
        m.padding(bottom = 6.dp).background(Color.White)
}
