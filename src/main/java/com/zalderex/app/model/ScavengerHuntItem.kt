package com.zalderex.app.model

/**
 * One thing to find: its QR code (tcode), the clue, and the activities or media where it hides.
 */
class ScavengerHuntItem(
    var id: String = "",
    var title: String? = null,
    var contentDiscovery: List<ContentObject>? = null,
    var tcode: String? = null,
    var experiences: List<String>? = null,
    var media: List<String>? = null,
) {
    val label: String get() = title ?: ""
    val asset: String get() = tcode ?: ""
    val clue: ContentObject? get() = contentDiscovery?.firstOrNull()
    val restrictToPOIs: List<String>? get() = experiences
    val restrictToMedia: List<String>? get() = media

    /**
     * The drawable of the item in the hunt's art: "butterfly1", or "butterfly1_found" once found.
     */
    fun assetName(hunt: ScavengerHunt, found: Boolean): String =
        "${hunt.shTheme.rawValue}_$asset" + if (found) "_found" else ""
}
