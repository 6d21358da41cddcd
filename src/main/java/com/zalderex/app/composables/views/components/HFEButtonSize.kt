/*
 * Defines four button sizes and maps each one to a height, padding, icon size, text style and
 * shadow. Every value is computed by a `when` over the constant. Only the shadow branches use
 * `else`, so a new size silently inherits the default 1dp shadow unless it gets its own branch
 * there. XSmall is the only size with no shadow.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils

enum class HFEButtonSize {
    Standard,
    Medium,
    Small,
    XSmall;

    /**
     * Height steps down by size: 40, 32, 26 and 22dp. For example, Medium gives 32dp.
     */
    fun height(style: HFEButtonStyle): Dp = when (this) {
        Standard -> 40.dp
        Medium -> 32.dp
        Small -> 26.dp
        XSmall -> 22.dp
    }

    val padding: Dp
        get() = when (this) {
            Standard -> 10.dp
            // Medium and Small share 6dp padding even though their heights differ.
            Medium, Small -> 6.dp
            XSmall -> 5.dp
        }

    val iconSize: Dp
        get() = when (this) {
            Standard -> 16.dp
            Medium -> 15.dp
            Small -> 14.dp
            XSmall -> 12.dp
        }

    @Composable
    fun font(theme: Typography): TextStyle {
        val fonts = MaterialTheme.typography
        return when (this) {
            Standard -> CompatUtils.primaryStyle15(fonts)
            Medium -> CompatUtils.primaryStyle14(fonts)
            Small -> CompatUtils.primaryStyle10(fonts)
            XSmall -> CompatUtils.primaryStyle9(fonts)
        }
    }

    /**
     * The pair is an x and y offset, so every size except XSmall drops its shadow 1dp straight
     * down.
     */
    val shadowOffSet: Pair<Dp, Dp>
        get() = when (this) {
            XSmall -> 0.dp to 0.dp
            else -> 0.dp to 1.dp
        }

    val shadowRadius: Dp
        get() = when (this) {
            XSmall -> 0.dp
            else -> 1.dp
        }

    /**
     * An alpha of 0 together with a zero radius and offset means XSmall draws no visible shadow.
     */
    val shadowAlpha: Float
        get() = when (this) {
            XSmall -> 0f
            else -> 0.3f
        }
}
