package com.zalderex.app.model

/**
 * The content API's scavenger hunts response.
 */
class ScavengerHuntResponse {
    var items: List<ScavengerHunt> = emptyList()

    fun getScavengerGlobalItems(): List<ScavengerHunt> = items
}
