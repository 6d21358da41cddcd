/*
 * Dp constants for the bottom sheet's peek height and padding.
 */
package com.zalderex.app.forks

import androidx.compose.ui.unit.dp

object BottomSheetDimens {
    val peekHeight = 56.dp
    val padding = 8.dp
}
