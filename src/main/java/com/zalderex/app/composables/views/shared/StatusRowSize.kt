/*
 * Defines two row sizes, each giving an icon size, a padding and the title and subtitle text
 * styles that StatusRowView reads, so a caller picks one value instead of setting each dimension.
 * The font methods are composable because they read MaterialTheme.typography.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils

enum class StatusRowSize {
    Small,
    Standard;

    val iconSize: Dp
        get() = when (this) {
            Small -> 12.dp
            Standard -> 16.dp
        }

    val padding: Dp
        get() = when (this) {
            // Small uses no padding, so a Small row sits flush in its container.
            Small -> 0.dp;
            Standard -> 15.dp
        }

    @Composable
    fun titleFont(): TextStyle {
        return when (this) {
            Small -> {
                CompatUtils.primaryStyle10(MaterialTheme.typography);
            }
            Standard -> {
                CompatUtils.primaryStyle14(MaterialTheme.typography);
            }
        }
    }

    @Composable
    fun subtitleFont(): TextStyle {
        return when (this) {
            Small -> CompatUtils.tertiaryStyle12(MaterialTheme.typography);
            Standard -> CompatUtils.tertiaryStyle14(MaterialTheme.typography);
        }
    }
}
