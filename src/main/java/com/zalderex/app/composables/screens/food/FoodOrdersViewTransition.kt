/*
 * Transition spec for content animated by food order tab, delegating to the shared tabbed
 * transition.
 */
package com.zalderex.app.composables.screens.food

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import com.zalderex.app.composables.views.shared.tabbedContentTransition

private object FoodOrdersViewTransition : (AnimatedContentTransitionScope<FoodOrdersTabs>) -> ContentTransform {
    /**
     * The scope argument is ignored, so the same animation plays whichever tab is entering or
     * leaving.
     */
    override fun invoke(p1: AnimatedContentTransitionScope<FoodOrdersTabs>): ContentTransform {
        return tabbedContentTransition()
    }
}
