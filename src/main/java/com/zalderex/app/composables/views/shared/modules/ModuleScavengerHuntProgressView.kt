/*
 * Draws a call-to-action for each available scavenger hunt whose status marks it to show on
 * modules, and draws nothing when none qualify.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.runtime.Composable

import com.zalderex.app.composables.views.shared.ScavengerHuntCtaView
import com.zalderex.app.model.ContentModule
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localScavengerHuntManager

@Composable
fun ModuleScavengerHuntProgressView(module: ContentModule) {
    val info = localInfo.current
    val shManager = localScavengerHuntManager.current
    val manager = localPosition.current

    val scavengerHunts = info.availableScavengerHunts.filter {
        shManager.getCtaStatus(it, manager, info).showOnModule
    }
    if (scavengerHunts.isNotEmpty()) {
        for (cta in scavengerHunts) {
            // The status is computed a second time here, after filtering, so each shown hunt calls
            // `getCtaStatus` twice.
            ScavengerHuntCtaView(shManager.getCtaStatus(cta, manager, info), cta)
        }
    }
}
