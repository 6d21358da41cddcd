/*
 * Shows an indoor-map module for a POI: a location header, then a preview image with an optional
 * gradient and the action buttons drawn over it. IndoorMapModuleView lays out the header and
 * image, and passes the source type, source id, content and theme to IndoorMapButtonsView.
 * IndoorMapButtonsView reads the navigator from LocalNav and turns clicks into navigation. The
 * buttons sit inside the image box, so they appear only when a preview image URL is present.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.BaseRoutes
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.details.IndoorMapSourceType
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.details.POIDetailsLocationHeaderView
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.replaceArgs
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo
import com.zalderex.app.themes.POITheme

/**
 * Renders the indoor-map module: the location header, a preview image of the map
 * and the buttons to open the indoor map or view the POI on the map.
 * Renders nothing when there is no content.
 */
@Composable
fun IndoorMapModuleView(
    sourceType: IndoorMapSourceType,
    sourceId: String,
    content: ContentObject?,
    poi: HFEActivity?,
    theme: POITheme?
) {
    // A null content returns before anything is composed, so neither the header nor the buttons
    // appear.
    content ?: return

    val info = localInfo.current

    // A missing image becomes an empty string, which fails the isNotBlank check below and hides
    // the whole preview block.
    val mapImageUrl = content.image.orEmpty()

    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The header is shown whenever content exists, even if poi is null.
        POIDetailsLocationHeaderView(poi)

        // The buttons are nested in this block, so a blank URL such as "  " hides both the image
        // and the buttons.
        if (mapImageUrl.isNotBlank()) {
            // BottomCenter alignment places the gradient and the buttons along the bottom edge of
            // the 155dp preview.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.detailsMapPlaceholder))
                    .clip(RoundedCornerShape(4.dp))
                    .height(155.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Crop fills the whole box and may trim the edges; the accessibility text falls
                // back to empty when there is no POI title.
                AsyncImage(
                    model = mapImageUrl,
                    contentDescription = poi?.title.orEmpty(),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                // A config flag decides whether the gradient overlay is drawn.
                if (Config.Others.poiDetailsMapHasGradient.value) {
                    val gradientColor = colorResource(R.color.details_map_gradient_color)
                    // The gradient runs from fully transparent at the top to 70% alpha at the
                    // bottom, so the buttons stay readable over the image.
                    Box(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        gradientColor.copy(alpha = 0f),
                                        gradientColor.copy(alpha = 0.7f)
                                    )
                                )
                            )
                    ) {
                        // The filling Spacer gives the gradient box its size; without content the
                        // box would measure to zero and show nothing.
                        Spacer(Modifier.fillMaxSize())
                    }
                }

                // Declared after the image and gradient, so the buttons are drawn on top of both.
                IndoorMapButtonsView(
                    sourceType = sourceType,
                    sourceId = sourceId,
                    indoorMap = content,
                    poi = poi,
                    theme = theme,
                    modifier = Modifier.padding(12.dp)
                )
            }
        }
    }
}

/**
 * Lays out one or two equal-weight buttons; if only the first one is shown, it takes the full row
 * width.
 */
@Composable
private fun IndoorMapButtonsView(
    sourceType: IndoorMapSourceType,
    sourceId: String,
    indoorMap: ContentObject,
    poi: HFEActivity?,
    theme: POITheme?,
    modifier: Modifier = Modifier
) {
    val nav = LocalNav.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Always shown, with the content's cta text or empty text. On click it fills the IndoorMap
        // route with the source type code, sourceId and the POI id, using "none" when poi or its
        // id is null. The theme's primary style is used when a theme is given.
        HFEButton(
            modifier = Modifier.weight(1f),
            text = indoorMap.cta.orEmpty(),
            onClick = {
                val activityId = poi?.id ?: "none"
                nav.navigateRelative(
                    BaseRoutes.IndoorMap.route.replaceArgs(
                        mapOf(
                            "sourceType" to sourceType.code,
                            "itemId" to sourceId,
                            "poiId" to activityId
                        )
                    )
                )
            },
            style = theme?.primaryButtonStyle ?: HFEButtonStyle.Primary
        )

        // The second button needs a POI with a coordinate; the non-null check also lets poi be
        // passed as non-null below.
        if (poi?.coordinate != null) {
            HFEButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.card_button_view_on_map),
                onClick = {
                    nav.navigateToViewOnMap(poi)
                },
                style = theme?.secondaryButtonStyle ?: HFEButtonStyle.Secondary
            )
        }
    }
}
