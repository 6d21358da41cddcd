/*
 * Modifier function that paints a white background and then fixes the element to 120 dp square.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private object BackgroundThenSizeModifier : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    /**
     * The background is applied before the size.
     */
    override fun invoke(m: androidx.compose.ui.Modifier) =
        m.background(Color.White).size(120.dp)
}
