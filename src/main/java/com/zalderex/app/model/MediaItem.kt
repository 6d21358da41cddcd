package com.zalderex.app.model

import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.zalderex.app.service.Info
import com.zalderex.app.service.ScavengerHuntManager
import com.zalderex.app.themes.POITheme

/**
 * A photo slideshow, audio, video or collection of the content API. An exclusive item (error) is
 * available only where its restrictions allow; errorTitle and errorDescription tell why.
 */
class MediaItem(
    override var id: String = "",
    var imageUrl: String? = null,
    var imageLabel: String? = null,
    var squareImageUrl: String? = null,
    var header: String? = null,
    var description: String? = null,
    var body: String? = null,
    var details: String? = null,
    var type: MediaItemType? = null,
    var content: List<ContentObject>? = null,
    var photos: List<ContentObject>? = null,
    var indoorMap: List<ContentObject>? = null,
    var saveToListPromo: List<ContentObject>? = null,
    var listId: String? = null,
    var lists: List<String>? = null,
    var disableWatchAgain: Boolean = false,
    var tags: List<String>? = null,
    var restrictions: List<ContentFilter>? = null,
    var duration: String? = null,
    var error: Boolean = false,
    var errorTitle: String? = null,
    var errorDescription: String? = null,
    var relatedMedia: List<ContentMediaList>? = null,
) : MyListItem, ScavengerHuntRelevantItem {

    val title: String? get() = header
    val shortDescription: String? get() = description
    val headerImage: String? get() = imageUrl
    override val thumbnail: String? get() = squareImageUrl ?: imageUrl
    override val listItemtitle: String get() = header ?: ""
    val mediaTheme: POITheme? get() = POITheme.fromRawValue(imageLabel)
    val icon: String? get() = type?.icon
    val slideshowImages: List<ContentObject>? get() = photos
    val filter: List<ContentFilter>? get() = restrictions
    val exclusive: Boolean get() = error
    val highlighted: Boolean get() = error
    val exclusiveDisclaimer: String? get() = errorDescription
    val mediaDuration: String? get() = duration
    val action: List<ContentObject>? get() = content
    val longDescriptionSpanned: Spanned? get() = body?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    val transcriptSpanned: Spanned? get() = details?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }

    /**
     * The link of the audio or video: the first action of the first content entry.
     */
    val actualURL: String?
        get() = content?.firstOrNull()?.content?.firstOrNull()?.actionTargetUrl

    /**
     * An item restricted to a geofence needs the user's location.
     */
    val isGeofenced: Boolean get() = restrictions?.any { it.geofenced != null } == true
    @JvmName("isGeofencedFn")
    fun isGeofenced(): Boolean = isGeofenced

    /**
     * The exclusive title first, highlighted, then the plain tags.
     */
    fun allTags(): List<MediaItemTag> =
        listOfNotNull(errorTitle?.let { MediaItemTag(it, true) }) + tags.orEmpty().map { MediaItemTag(it) }

    /**
     * The activities of the park lists this item names.
     */
    fun relatedActivities(info: Info): List<HFEActivity> =
        lists.orEmpty().flatMap { id -> info.index?.lists?.firstOrNull { it.id == id }?.items(info).orEmpty() }
            .filterIsInstance<HFEActivity>()

    /**
     * The first related activity that has an indoor map, whose map this item's map points into.
     */
    fun indoorMapActivity(info: Info): String? = relatedActivities(info).firstOrNull { !it.indoorMap.isNullOrEmpty() }?.id

    override fun shriTheme(): POITheme? = mediaTheme

    override fun relevantScavengerHuntFor(info: Info, manager: ScavengerHuntManager): ScavengerHunt? =
        info.availableScavengerHunts.firstOrNull { sh -> scavengerHuntItem(sh) != null && !ScavengerHuntManager.isOptedOut(sh) }

    override fun scavengerHuntItem(sh: ScavengerHunt): ScavengerHuntItem? =
        sh.items.firstOrNull { item -> item.restrictToMedia?.contains(id) == true }

    override fun equals(other: Any?): Boolean = id == (other as? MediaItem)?.id

    override fun hashCode(): Int = id.hashCode()

    companion object
}
