/*
 * Builds the content transform for switching tabbed content. Incoming content fades in while
 * sliding in from 200 px over 300 ms; outgoing content fades out over 150 ms with a target offset
 * of 0, so it does not slide.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

/**
 * The offset lambdas return pixels rather than dp, so the visible slide distance varies with
 * screen density.
 */
fun tabbedContentTransition(): ContentTransform =
    (fadeIn(tween(300, easing = FastOutSlowInEasing)) +
            slideInHorizontally(
                initialOffsetX = { _ -> 200 },
                animationSpec = tween(300, easing = FastOutSlowInEasing)
            )) togetherWith
            (fadeOut(tween(150, easing = FastOutSlowInEasing)) +
                    slideOutHorizontally(
                        targetOffsetX = { _ -> 0 },
                        animationSpec = tween(150, easing = FastOutSlowInEasing)
                    ))
