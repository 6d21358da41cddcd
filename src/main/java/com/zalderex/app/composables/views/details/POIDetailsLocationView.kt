/*
 * Renders the location section of a point-of-interest details screen in Jetpack Compose.
 * POIDetailsLocationView decides whether anything shows at all, based on the composition-local
 * info index, the indoor-map flag and the activity's location. It then lays out a header, an
 * optional map image and the action buttons. POIDetailsLocationButtonsView supplies a directions
 * button and a view-on-map button, and both navigate through the object read from LocalNav. The
 * directions button is wrapped in LocationDependentButton, so its enabled state follows location
 * access, and a disclaimer row appears beneath when that access is missing.
 */
package com.zalderex.app.composables.views.details

import app.util.compat.CompatUtils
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.LocationDependentButton
import com.zalderex.app.composables.views.shared.LocationDependentOperation
import com.zalderex.app.config.Config
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition

/**
 * Draws two equal-width buttons in a row, or nothing when the activity has no coordinate. The
 * caller's modifier applies to the row, which lets the map overlay add padding.
 */
@Composable
fun POIDetailsLocationButtonsView(poi: HFEActivity, modifier: Modifier = Modifier) {

    val nav = LocalNav.current

    // The coordinate is only a presence check here and is not passed on, since both navigation
    // calls take the whole activity.
    poi.coordinate?.let {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            modifier = modifier
        ) {
            // The click lambda given here is the navigation action. The trailing content lambda
            // receives hasAccess and a clickAction, and the button is disabled when hasAccess is
            // false.
            LocationDependentButton(LocationDependentOperation.directions, {
                nav.navigateToDirections(poi)
            }
            ) { hasAccess, clickAction ->

                HFEButton(
                    stringResource(R.string.card_button_get_directions),
                    modifier = Modifier.weight(1f),
                    disabled = !hasAccess,
                    onClick = clickAction,
                    style = poi.poiTheme?.primaryButtonStyle
                        ?: HFEButtonStyle.Primary
                    )
            }

            poi.apply {
                // Both buttons use weight 1f, so after the 12dp gap each takes half the row; a
                // 300dp row gives two 144dp buttons. The theme's secondary style is used when
                // present, otherwise the default Secondary style. No location check is made for
                // this button.
                HFEButton(
                    stringResource(R.string.card_button_view_on_map),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        nav.navigateToViewOnMap(poi)
                    },
                    style = poi.poiTheme?.secondaryButtonStyle
                        ?: HFEButtonStyle.Secondary
                )
            }
        }
    }
}

/**
 * Shows nothing unless an index exists, the activity has no indoor map and its location is
 * non-null. Otherwise it lays out the header, the map or the buttons, and the disclaimer in a
 * column with 15dp between items.
 */
@Composable
fun POIDetailsLocationView(poi: HFEActivity) {
    val info = LocalInfo.current
    if (info.index != null) {  // only render when an index is available
        val js = LocalPosition.current
        val nav = LocalNav.current
        // Color and typography are read once here and captured by the disclaimer lambda further
        // down.
        val iconColor = colorResource(id = R.color.detailsIcon)
        val fonts = MaterialTheme.typography

        if (!poi.hasIndoorMap) {   // no indoor map is associated with this POI
            // A null location skips the whole column, header included.
            poi.location?.let { location ->

                Column(
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.modulePadding))
                ) {
                    POIDetailsLocationHeaderView(poi)
                    // A null mapImage is folded into the blank case, so both take the else branch
                    // and show the buttons without an image.
                    if (!(location.mapImage ?: "").isBlank()) {
                        // The map box is 155dp tall, and contentAlignment BottomCenter puts the
                        // button row along the bottom edge of the image.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(colorResource(id = R.color.detailsMapPlaceholder))
                                .clip(RoundedCornerShape(4.dp))
                                .height(155.dp),
                            contentAlignment = Alignment.BottomCenter
                        ) {
                            // Crop scaling fills the box whatever the image's aspect ratio and
                            // cuts off the overflow.
                            AsyncImage(
                                model = location.mapImage,
                                contentDescription = poi.title,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )

                            // The gradient is drawn only when this config flag is set. It comes
                            // after the image and before the buttons, so it lies between them.
                            if (Config.Others.poiDetailsMapHasGradient.value) {
                                val gradientColor =
                                    colorResource(id = R.color.details_map_gradient_color)
                                // The same color is used at alpha 0 at the top and 0.7 at the
                                // bottom, so the band darkens towards the buttons.
                                val colorTop = gradientColor.copy(alpha = 0f)
                                val colorBottom = gradientColor.copy(alpha = 0.7f)
                                val gradientColors = listOf(colorTop, colorBottom)
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .background(Brush.verticalGradient(gradientColors))
                                ) {
                                    Spacer(modifier = Modifier.fillMaxSize())
                                }
                            }
                            // Drawn last in the box, so the buttons sit on top of the image and
                            // gradient, inset by 12dp.
                            POIDetailsLocationButtonsView(poi, Modifier.padding(12.dp))
                        }
                    } else {
                        // Without an image the buttons sit directly below the header, with no
                        // extra padding.
                        POIDetailsLocationButtonsView(poi)
                    }

                    // Guarded by the same coordinate check as the buttons, so the disclaimer can
                    // only appear where a directions button was drawn.
                    poi.coordinate?.let {
                        LocationDependentButton(
                            LocationDependentOperation.directions,
                            {},   // not used
                            { hasAccess, clickAction ->
                                // alternative button, instead of "get directions", displays a disclaimer explaining why location is required.
                                if (!hasAccess) {
                                    // Only built when access is missing; with access the content
                                    // lambda emits nothing.
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                                        verticalAlignment = Alignment.Top,
                                        modifier = Modifier
                                    ) {
                                        FontIcon(
                                            icon = FontAwesomeRegularC.Icon.circleInfo,
                                            size = 12.dp,
                                            color = iconColor
                                        )
                                        // The text style comes from CompatUtils, derived from the
                                        // theme typography captured above.
                                        Text(
                                            stringResource(id = R.string.details_nodirections_disclaimer),
                                            style = CompatUtils.secondaryStyle10(fonts)
                                        )
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
