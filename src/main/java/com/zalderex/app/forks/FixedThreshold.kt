/*
 * Swipe threshold set a fixed distance from the start anchor toward the target anchor.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.zalderex.app.forks

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.material.ThresholdConfig
import kotlin.math.sign

data class FixedThreshold(val offset: Dp) : ThresholdConfig {
    override fun Density.computeThreshold(from: Float, to: Float): Float {
        // From 300 to 0 at density 2, 56dp yields 188, since sign gives -1.
        val direction = sign(to - from)
        return from + offset.toPx() * direction
    }
}
