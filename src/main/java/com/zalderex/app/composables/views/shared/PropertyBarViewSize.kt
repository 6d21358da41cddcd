/*
 * Maps each of the three property bar sizes to vertical and horizontal padding, icon size and a
 * text style. The padding and icon values are plain getters, but the font must be called from
 * composable code because it reads the current MaterialTheme typography.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils

enum class PropertyBarViewSize {
    Small,
    Medium,
    Large;

    val vPadding: Dp
        get() = when (this) {
            Small -> 2.dp
            // Medium and Large share the same vertical padding, so they differ only in horizontal
            // padding, icon size and font.
            Medium -> 3.dp
            Large -> 3.dp
        }

    val hPadding: Dp
        get() = when (this) {
            Small -> 6.dp
            Medium -> 10.dp
            Large -> 15.dp
        }

    val icon: Dp
        get() = when (this) {
            Small -> 10.dp
            Medium -> 12.dp
            Large -> 16.dp
        }

    @Composable
    fun font(): TextStyle = when (this) {
        Small -> CompatUtils.primaryStyle9(MaterialTheme.typography)
        Medium -> CompatUtils.primaryStyle11(MaterialTheme.typography)
        Large -> CompatUtils.primaryStyle13(MaterialTheme.typography)
    }
}
