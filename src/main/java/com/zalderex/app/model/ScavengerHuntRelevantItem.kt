package com.zalderex.app.model

import com.zalderex.app.service.Info
import com.zalderex.app.service.ScavengerHuntManager
import com.zalderex.app.themes.POITheme

/**
 * Something a scavenger hunt can point at: the hunt it belongs to and the hunt item found there.
 */
interface ScavengerHuntRelevantItem {
    fun shriTheme(): POITheme?

    fun relevantScavengerHuntFor(info: Info, manager: ScavengerHuntManager): ScavengerHunt?

    fun scavengerHuntItem(sh: ScavengerHunt): ScavengerHuntItem?
}
