/*
 * Shows the full details screen for one media item, looked up by id from the shared info in the
 * composition local. A scrolling column stacks the header, title, tags, promos, content, indoor
 * map and related sections. Above it in a Box sit the nav bar and the scavenger-hunt/QR view. That
 * view reports its height back through a callback, so the column can pad its bottom for it.
 */
package com.zalderex.app.composables.screens.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.screens.details.IndoorMapSourceType
import com.zalderex.app.composables.views.media.MediaDetailsAddToListPromoView
import com.zalderex.app.composables.views.media.MediaDetailsDescriptionView
import com.zalderex.app.composables.views.media.MediaDetailsExclusiveBannerView
import com.zalderex.app.composables.views.media.MediaDetailsImageHeaderView
import com.zalderex.app.composables.views.media.renderTitle as MediaDetailsTitleView
import com.zalderex.app.composables.views.media.renderTranscript as MediaDetailsTranscriptView
import com.zalderex.app.composables.views.media.MediaDetailsTypeContent
import com.zalderex.app.composables.views.media.renderNavBar
import com.zalderex.app.composables.views.media.renderRelationshipCards
import com.zalderex.app.composables.views.media.renderTags
import com.zalderex.app.composables.views.shared.IndoorMapModuleView
import com.zalderex.app.composables.views.shared.RelatedMediaView
import com.zalderex.app.composables.views.shared.ScavengerHuntAndQRScannerView
import com.zalderex.app.service.localInfo

@Composable
fun MediaItemDetailsView(mediaId: String, isRootView: Boolean = false, deeplink: String? = null) {
    val info = localInfo.current
    // If mediaItems is null or no item has this id, the composable returns early and renders
    // nothing at all.
    val mediaItem = info.mediaItems?.firstOrNull { it.id == mediaId } ?: return

    val scrollState = rememberScrollState()
    // Starts at 0.dp and is changed only by the setBottomPadding callback below. Each change
    // triggers recomposition, so the column grows its bottom padding and its last items can scroll
    // clear of the floating buttons.
    var bottomPaddingForFloatingButtons by remember { mutableStateOf(0.dp) }

    Box(modifier = Modifier.fillMaxSize()) {
        // The two bottom paddings add up. For example, if the callback reports 48.dp, the column's
        // bottom padding becomes modulePadding plus 48.dp.
        Column(
            modifier =
                Modifier
                    .verticalScroll(scrollState)
                    .padding(bottom = dimensionResource(R.dimen.modulePadding))
                    .padding(bottom = bottomPaddingForFloatingButtons)
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MediaDetailsImageHeaderView(mediaItem)
            MediaDetailsTitleView(mediaItem)
            renderTags(mediaItem)

            MediaDetailsExclusiveBannerView(mediaItem)
            MediaDetailsAddToListPromoView(mediaItem, deeplink)
            MediaDetailsTypeContent(mediaItem)
            MediaDetailsTranscriptView(mediaItem)
            MediaDetailsDescriptionView(mediaItem)

            // The poi comes from the activity id that indoorMapActivity returns, looked up in the
            // index's activitiesById. It is null when there is no id, no index, or no matching
            // activity.
            IndoorMapModuleView(
                sourceType = IndoorMapSourceType.Media,
                sourceId = mediaItem.id,
                content = mediaItem.indoorMap?.firstOrNull(),
                poi = mediaItem.indoorMapActivity(info)?.let { info.index?.activitiesById?.get(it) },
                theme = mediaItem.mediaTheme,
            )

            renderRelationshipCards(mediaItem)

            RelatedMediaView(content = mediaItem.relatedMedia, theme = mediaItem.mediaTheme)
        }

        // It is placed after the Column in the same Box, so the nav bar is drawn over the
        // scrolling content, not inside it.
        renderNavBar(mediaItem, isRootView)

        // It is drawn last, so it sits on top of everything else in the Box.
        ScavengerHuntAndQRScannerView(
            item = mediaItem,
            deeplink = deeplink,
            setBottomPadding = {
                bottomPaddingForFloatingButtons = it
            },
        )
    }
}
