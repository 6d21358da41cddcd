/*
 * Shows a vertically centered list of "jump to" cards over the map, one per property in the
 * current index, whenever the camera shows none of those properties. NoMansLandView reads the
 * camera projection and the index, and fades and scales the list in only while no property passes
 * isWithinProjection. Tapping a card passes that property to onClick. Each NoMansLandItemView
 * takes the camera target and the property center and derives an angle in degrees. That angle both
 * rotates an arrow icon and decides whether the arrow sits left or right of the label.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.radAngleTo
import com.zalderex.app.extensions.radToDegreesNormalized
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.Property
import com.zalderex.app.service.localInfo as LocalInfo
import java.util.Locale
import app.util.compat.CompatUtils

@Composable
fun NoMansLandView(
    cameraPositionState: CameraPositionState,
    modifier: Modifier = Modifier,
    onClick: (Property) -> Unit,
) {
    // Until the map has a projection, or while the shared info has no index, nothing is composed,
    // so no list appears.
    val projection = cameraPositionState.projection ?: return
    val index = LocalInfo.current.index ?: return

    AnimatedVisibility(
        // Shown only while no property is within the visible map area
        visible = index.properties.none {
            it.isWithinProjection(projection)
        },

        enter = fadeIn() + scaleIn(
            initialScale = 1.1f
        ),
        exit = fadeOut() + scaleOut(
            targetScale = 1.1f
        )
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Equal spacers keep the items vertically centered
            Spacer(modifier = Modifier.weight(1f))

            // Each card gets the camera target read at composition, so every arrow is measured
            // from the same map point.
            index.properties.forEach { property ->
                NoMansLandItemView(
                    cameraPositionState.position.target,
                    property,
                    Modifier
                        .clickable {
                            // The click sits on the modifier each card is built on, so the whole
                            // card is the tap target and reports its own property.
                            onClick(property)
                        }
                )
            }

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun NoMansLandItemView(
    center: LatLng,
    property: Property,
    modifier: Modifier = Modifier,
) {
    // A property without a center gets no card, since there is no point to aim the arrow at.
    val propertyCenter = property.center ?: return
    // One angle, in degrees, drives both the icon rotation below and the side check.
    val angleDeg = center.radAngleTo(propertyCenter).radToDegreesNormalized
    // Bearings past 180 degrees point left, so the arrow goes before the text
    val arrowOnLeft = angleDeg > 180

    Row(
        modifier = modifier
            .drawShadow(
                Color.Black,
                0.5f,
                4.dp,
                offsetX = 1.dp,
                offsetY = 2.dp,
            )
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only one of the two icons is visible at a time. With angleDeg 270, arrowOnLeft is true,
        // and the up-arrow icon rotated 270 degrees clockwise points left, before the text.
        AnimatedVisibility(visible = arrowOnLeft) {
            FontIcon(
                icon = FontAwesomeRegularC.Icon.circleArrowUp,
                size = 24.dp,
                modifier = Modifier.padding(end = 8.dp).rotate(angleDeg.toFloat()),
                color = colorResource(R.color.accent),
            )
        }

        Column {
            // Locale.ROOT keeps upper-casing independent of device locale rules, such as the
            // Turkish dotted i.
            Text(
                stringResource(R.string.explore_jump_to).uppercase(Locale.ROOT),
                color = colorResource(R.color.accent),
                style = CompatUtils.secondaryStyle8(MaterialTheme.typography)
            )

            Text(
                property.name,
                style = CompatUtils.primaryStyle10(MaterialTheme.typography)
            )
        }

        // With angleDeg 90 this icon shows after the text, rotated 90 degrees clockwise so it
        // points right. Its padding is on the start side to keep the gap against the text.
        AnimatedVisibility(visible = arrowOnLeft.not()) {
            FontIcon(
                icon = FontAwesomeRegularC.Icon.circleArrowUp,
                size = 24.dp,
                modifier = Modifier.padding(start = 8.dp).rotate(angleDeg.toFloat()),
                color = colorResource(R.color.accent),
            )
        }
    }
}
