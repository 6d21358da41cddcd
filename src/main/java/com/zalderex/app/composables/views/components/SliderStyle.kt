/*
 * Defines three slider looks and resolves, during composition, each one's margin, thumb size,
 * thumb fill, border colour and width, and Material 3 SliderColors. Every getter branches on the
 * constant; only AudioPlayerThemeDpe carries a POITheme and takes its colours from it. colors()
 * reuses thumbBgColor(), so the thumb fill matches that getter.
 */
package com.zalderex.app.composables.views.components

import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.themes.POITheme

/**
 * theme defaults to null, so only a constant that passes one gets theme-driven colours; the others
 * read colour resources directly.
 */
enum class SliderStyle(val theme: POITheme? = null) {
    Standard,
    AudioPlayer,
    AudioPlayerThemeDpe(POITheme.Dpe);

    @Composable
    fun margin(): Dp {
        return when (this) {
            Standard -> 0.dp
            AudioPlayer, AudioPlayerThemeDpe -> 6.dp
        }
    }

    @Composable
    fun thumbSize(): Dp {
        return when (this) {
            Standard -> 24.dp
            AudioPlayer, AudioPlayerThemeDpe -> 8.dp
        }
    }

    @Composable
    fun thumbBgColor(): Color {
        return when (this) {
            Standard -> colorResource(R.color.toggleThumb)
            AudioPlayer -> colorResource(R.color.accent)
            // If the theme or its colour is null, the Elvis fallback gives R.color.accent, the
            // same as AudioPlayer.
            AudioPlayerThemeDpe -> theme?.audioPlayerSliderPrimaryColor()?: colorResource(R.color.accent)
        }
    }

    @Composable
    fun thumbBorderColor(): Color {
        return when (this) {
            Standard, AudioPlayer -> colorResource(R.color.accent)
            AudioPlayerThemeDpe -> theme?.audioPlayerSliderPrimaryColor()?: colorResource(R.color.accent)
        }
    }

    @Composable
    fun thumbBorderWidth(): Dp {
        return when (this) {
            Standard -> 2.dp
            AudioPlayer, AudioPlayerThemeDpe -> 0.dp
        }
    }

    @Composable
    fun colors(): SliderColors {
        // Active track and ticks share primary, and inactive track and ticks share secondary.
        val primary = when (this) {
            Standard, AudioPlayer -> colorResource(R.color.accent)
            AudioPlayerThemeDpe -> theme?.audioPlayerSliderPrimaryColor()?: colorResource(R.color.accent)
        }

        val secondary = when (this) {
            Standard -> colorResource(R.color.toggleInactive)
            AudioPlayer -> colorResource(R.color.accentMuted)
            // Falls back to accentMuted, matching AudioPlayer.
            AudioPlayerThemeDpe -> theme?.audioPlayerSliderSecondaryColor()?: colorResource(R.color.accentMuted)
        }

        val thumbBg = thumbBgColor()

        // Colors left unspecified fall back to the theme's default slider colors
        val ret = SliderDefaults.colors(
            thumbColor = thumbBg,
            activeTrackColor = primary,
            activeTickColor = primary,
            inactiveTrackColor = secondary,
            inactiveTickColor = secondary
        )

        return ret
    }
}
