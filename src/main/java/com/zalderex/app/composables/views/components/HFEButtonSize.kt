package com.zalderex.app.composables.views.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.m2_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import typography.defaultStyleSize10
import typography.defaultStyleSize14
import typography.defaultStyleSize15
import typography.textStyleSize9

/**
 * Each size fixes the height, padding, icon size, font and shadow of a button.
 */
enum class HFEButtonSize {
    Standard,
    Medium,
    Small,
    XSmall;

    fun height(style: HFEButtonStyle): Dp = when (this) {
        Standard -> 40.dp
        Medium -> 32.dp
        Small -> 26.dp
        XSmall -> 22.dp
    }

    val padding: Dp
        get() = when (this) {
            Standard -> 10.dp
            // Medium and Small share the same padding and differ only in height, icon size and
            // font.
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
    fun font(theme: m2_2): TextStyle {
        val fonts = MaterialTheme.typography
        return when (this) {
            Standard -> fonts.defaultStyleSize15()
            Medium -> fonts.defaultStyleSize14()
            Small -> fonts.defaultStyleSize10()
            XSmall -> fonts.textStyleSize9()
        }
    }

    /**
     * XSmall gets zero offset, radius and alpha, so it draws no visible shadow; the other sizes
     * share one shadow.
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

    val shadowAlpha: Float
        get() = when (this) {
            XSmall -> 0f
            else -> 0.3f
        }
}
