/*
 * Wraps the Material3 Slider so callers choose a SliderStyle instead of building colors and a
 * thumb themselves. HFESlider passes value, range, steps, enabled state and both callbacks through
 * unchanged and takes the track colors from style.colors(). It draws its own circular thumb, whose
 * padding, size, fill and border all come from the style. The Slider and the thumb share one
 * interaction source, so drag and hover events on the slider drive the thumb's ripple and hover
 * state.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.zalderex.app.composables.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun HFESlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    style: SliderStyle = SliderStyle.Standard,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Steps counts the stops between the two ends, so steps = 10 on 0f..1f allows 12 values spaced
    // 1/11 apart. The ripple is unbounded, and its radius equals the thumb size.
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        interactionSource = interactionSource,
        colors = style.colors(),
        steps = steps,
        thumb = {
            Box(
                modifier = Modifier
                    .padding(style.margin())
                    .size(style.thumbSize())
                    .indication(
                        interactionSource = interactionSource,
                        indication = ripple(
                            bounded = false,
                            radius = style.thumbSize()
                        )
                    )
                    .hoverable(interactionSource = interactionSource)
                    .background(
                        shape = CircleShape,
                        color = style.thumbBgColor()
                    )
                    .border(
                        width = style.thumbBorderWidth(),
                        color = style.thumbBorderColor(),
                        shape = CircleShape
                    )
            )
        },
        valueRange = valueRange
    )
}
