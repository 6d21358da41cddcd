/*
 * Stacks a loading overlay on top of the caller's content in one Box. The overlay fades in and out
 * as isLoading changes, and its black scrim takes its alpha from a float dimension resource.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.noRippleClickable

/**
 * Shows [content]; while [isLoading], a dimmed scrim with a spinner covers it and swallows taps.
 */
@Composable
fun LoadingContainer(
    contentAlignment: Alignment = Alignment.TopStart,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The alpha is stored as a float in a dimen resource, so it is read through ResourcesCompat
    // rather than as a Dp.
    val loadingAlpha = ResourcesCompat.getFloat(LocalContext.current.resources, R.dimen.defaultLoadingAlpha)
    Box(modifier, contentAlignment = contentAlignment) {
        // Content is emitted first, so the overlay that follows is drawn above it.
        content()
        AnimatedVisibility(visible = isLoading, enter = fadeIn(), exit = fadeOut()) {
            // The scrim fills the outer Box, whose size comes from the content and modifier. Its
            // empty no-ripple click handler consumes taps before they reach the content below.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = loadingAlpha))
                    .noRippleClickable { }
            ) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
