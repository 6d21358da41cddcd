/*
 * Shows one indoor map image full screen with pinch zoom, chosen by a source type code and an item
 * id, and overlays an optional large activity card and a back button. The code is parsed first,
 * then the item is looked up either among indexed activities or among media items. If any step of
 * that lookup comes up empty, nothing is drawn.
 */
package com.zalderex.app.composables.screens.details

import coil.compose.AsyncImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.CircleBackButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.POICardLarge
import com.zalderex.app.service.localInfo
import modifiers.overlayPadding
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

@Composable
fun IndoorMapView(sourceType: String, sourceItemId: String, poiId: String?) {
    val localInfo = localInfo.current
    val nav = LocalNav.current
    // An unrecognised code such as "xyz" makes fromCode return null, so the composable returns
    // before drawing anything.
    val parsedSourceType = IndoorMapSourceType.fromCode(sourceType) ?: return
    val contentObj = when (parsedSourceType) {
        IndoorMapSourceType.POI -> {
            // A null index, an unknown id or an empty indoorMap list all give null here. That
            // reaches the early return after the when block.
            val poi = localInfo.index?.activitiesById?.get(sourceItemId)
            poi?.indoorMap?.firstOrNull()
        }

        IndoorMapSourceType.Media -> {
            val poi =
                localInfo.mediaItems?.find { it.id == sourceItemId }
            // Only the first indoor map of the media item is used, as in the activity branch.
            poi?.indoorMap?.firstOrNull()
        }
    } ?: return
    // poiId is looked up separately from sourceItemId, so the card may show a different activity
    // than the one that owns the map.
    val poi = poiId?.let { localInfo.index?.activitiesById?.get(poiId) }
    val state = rememberZoomState()
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.background(colorResource(R.color.indoorMapBackground))
            .fillMaxSize()
    ) {
        // The zoom state gets the image's intrinsic size only after a successful load. Before
        // that, or on failure, it has no content size.
        AsyncImage(
            model = contentObj.image ?: "",
            contentDescription = null,
            modifier = Modifier.fillMaxSize().zoomable(state),
            onSuccess = {
                state.setContentSize(it.painter.intrinsicSize)
            },
            contentScale = ContentScale.Fit
        )
        poi?.let {
            POICardLarge(
                it,
                Modifier.align(Alignment.BottomCenter).padding(dimensionResource(R.dimen.modulePadding)),
                it.poiTheme,
                false,
                false,
                false,
                false,
                null,
                {},
                {}
            )
        }
        // The back button uses the shown activity's theme style when there is one, and
        // HFEButtonStyle.Primary otherwise.
        val primaryButtonStyle = poi?.poiTheme?.primaryButtonStyle ?: HFEButtonStyle.Primary
        // This Box is declared after the image and card, so it draws on top of both.
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize().overlayPadding()) {
            CircleBackButton(
                Modifier.padding(dimensionResource(R.dimen.modulePadding)).align(
                    Alignment.TopStart
                ), primaryButtonStyle, onClick = { nav.navigateBack() })
        }
    }
}
