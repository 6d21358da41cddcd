/*
 * Stacks three HFESlider variants in a white, padded column, each pinned at 0.5 with 10 steps and
 * a do-nothing change handler, so they render but never move when dragged.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun HFESliderPreview() {
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no style given, this one uses SliderStyle.Standard.
        HFESlider(
            value = 0.5f,
            onValueChange = { },
            steps = 10,
        )
        HFESlider(
            value = 0.5f,
            onValueChange = { },
            steps = 10,
            style = SliderStyle.AudioPlayer
        )
        HFESlider(
            value = 0.5f,
            onValueChange = { },
            steps = 10,
            style = SliderStyle.AudioPlayerThemeDpe
        )
    }
}
