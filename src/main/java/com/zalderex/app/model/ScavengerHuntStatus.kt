package com.zalderex.app.model

import java.time.ZonedDateTime

/**
 * The player's progress in one hunt, kept in the preferences: the found items, the prize won,
 * opting out and whether the onboarding was shown.
 */
class ScavengerHuntStatus(var code: String = "") {
    var foundItems: MutableList<String> = mutableListOf()
    var optedOut: Boolean = false
    var showedOnboarding: Boolean = false
    var reward: ContentObject? = null
    var created: ZonedDateTime = ZonedDateTime.now()

    fun hasFound(item: ScavengerHuntItem): Boolean = foundItems.contains(item.id)

    val numberOfCompletedItems: Int get() = foundItems.size

    fun isComplete(hunt: ScavengerHunt): Boolean = hunt.items.isNotEmpty() && hunt.items.all { hasFound(it) }

    /**
     * A status from before the hunt was restarted no longer counts.
     */
    fun isExpired(hunt: ScavengerHunt): Boolean = hunt.startDate?.isAfter(created) == true

    /**
     * Records the find; finding the last item wins one of the hunt's prizes.
     */
    fun setFound(hunt: ScavengerHunt, item: ScavengerHuntItem) {
        if (!hasFound(item)) foundItems.add(item.id)
        if (reward == null && isComplete(hunt)) reward = hunt.promotionalContent?.randomOrNull()
    }
}
