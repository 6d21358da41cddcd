/*
 * Renders one scavenger hunt call-to-action for each available hunt that is related to the given
 * POI, in list order, and nothing when none match. Each call-to-action gets its status from the
 * scavenger hunt manager, using the position manager and info.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.zalderex.app.composables.views.shared.ScavengerHuntCtaView
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localScavengerHuntManager

@Composable
fun POIDetailsScavengerHuntCtaView(poi: HFEActivity) {
    val info = localInfo.current
    val scavengerHuntManager = localScavengerHuntManager.current
    val positionManager = localPosition.current
    val context = LocalContext.current

    //We look for any scavenger hunts related to this POI, each one gets a CTA
    val scavengerHunts by remember { derivedStateOf {
        // derivedStateOf reruns this filter only when snapshot state read inside it changes,
        // rather than on every recomposition.
        info.availableScavengerHunts.filter { hunt -> hunt.isRelated(poi) }
    } }

    scavengerHunts.forEach {hunt ->
        ScavengerHuntCtaView(
            status = scavengerHuntManager.getCtaStatus(hunt, positionManager, info),
            sh = hunt,
            poi = poi
        )
    }
}
