/*
 * Modifier function that appends a white background to the chain it receives and makes no other
 * change.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color

private object ConditionalBackgroundModifier : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    override fun invoke(m: androidx.compose.ui.Modifier) =
        m.background(Color.White)
}
