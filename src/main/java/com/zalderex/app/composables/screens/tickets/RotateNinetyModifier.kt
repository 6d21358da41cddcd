/*
 * Modifier function that rotates drawing 90 degrees clockwise without changing the element's
 * layout.
 */
package com.zalderex.app.composables.screens.tickets

import androidx.compose.ui.draw.rotate

private object RotateNinetyModifier : (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier {
    override fun invoke(m: androidx.compose.ui.Modifier) =
        m.rotate(90f)
}
