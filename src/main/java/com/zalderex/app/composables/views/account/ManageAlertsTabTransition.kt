/*
 * Supplies the shared tabbed content transition for every change of the displayed alert list,
 * ignoring the transition scope it receives.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import com.zalderex.app.composables.views.shared.tabbedContentTransition

private object ManageAlertsTabTransition : (AnimatedContentTransitionScope<List<AlertItem>>) -> ContentTransform {
    override fun invoke(animatedContent: AnimatedContentTransitionScope<List<AlertItem>>): ContentTransform = tabbedContentTransition()
}
