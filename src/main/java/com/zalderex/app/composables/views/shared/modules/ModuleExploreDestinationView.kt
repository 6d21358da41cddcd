/*
 * Renders a content module as an optional header followed by a horizontally scrolling row of
 * destination cards, one for each entry in the current local info's destination properties. Each
 * card shows the property's hero image and short name. While wait times are disabled, it also
 * shows today's open or closed status and hours from the current show day. A Map action link
 * follows unless the index forces single-park filtering. All data is read from localInfo.current
 * during composition, so the row is absent whenever the index or its destination properties are
 * null.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.Color
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentModule
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.getCurrentShowDay
import coil.compose.AsyncImage
import app.util.compat.CompatUtils

// MARK: Body
@Composable
fun ModuleExploreDestinationView(module: ContentModule) {
    // Read from the composition local; every later branch depends on info.index and on the show
    // day derived from it.
    val info = localInfo.current
    // Remembered so the row's horizontal scroll offset survives recomposition.
    val scroll = rememberScrollState()
    // This one dimension sets the header padding, the row's side and bottom padding, and the gap
    // between cards.
    val modulePadding = dimensionResource(id = R.dimen.modulePadding)
    val typography = MaterialTheme.typography
    Column {
        // Only the first content entry becomes the header; a null or empty contents list renders
        // no header at all.
        module.contents?.firstOrNull()?.also {
            ModuleHeader(header = it, modifier = Modifier.padding(modulePadding))
        }
        // When the index or its destinationProperties is null, nothing follows the header, not
        // even an empty row.
        info.index?.destinationProperties?.also {
            // The padding comes after horizontalScroll, so it sits inside the scrollable content
            // and scrolls along with the cards.
            Row(
                modifier = Modifier
                .horizontalScroll(scroll)
                .padding(horizontal = modulePadding)
                .padding(top = 3.dp, bottom = modulePadding),
                horizontalArrangement = Arrangement.spacedBy(modulePadding),
                verticalAlignment = Alignment.Top
            ) {
                for (property in it) {
                    // Each card is a fixed 150.dp wide; drawShadow comes before clip, so the
                    // rounded clip only affects the background and content drawn after it.
                    Column(
                        modifier = Modifier
                            .width(150.dp)
                            .drawShadow(color = Color.Black, alpha = 0.5f, borderRadius = 4.dp, offsetY = 1.dp, offsetX = 2.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color.White),
                    ) {
                        // The image fills the card width at 150 by 74 dp and is cropped to fit;
                        // the headerFill colour shows wherever the image does not draw. A null
                        // name gives an empty content description.
                        AsyncImage(
                            model = property.heroImage,
                            contentDescription = property.name ?: "",
                            modifier = Modifier
                                .size(150.dp, 74.dp)
                                .background(colorResource(R.color.headerFill)),
                            contentScale = ContentScale.Crop,
                        )
                        Column(
                            modifier = Modifier.padding(10.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                text = property.shortNameIfAvailable,
                                style = CompatUtils.loraBoldStyle16(typography)
                            )

                            // Conditionally show hours if park is open or closed.
                            if (Config.Others.isWaitTimesEnabled.not()) {
                                // A null show day, or null hours for this property, skips the
                                // whole status row.
                                info.getCurrentShowDay()?.hoursForProperty(property)
                                    ?.also { hoursForProperty ->
                                        Row(
                                            horizontalArrangement = Arrangement.spacedBy(3.dp),
                                            verticalAlignment = Alignment.Top
                                        ) {
                                            // isOpen picks the check or cross icon, and
                                            // color(true) is shared by the icon and the label
                                            // below, so both always match.
                                            FontIcon(
                                                icon = if (hoursForProperty.isOpen()) FontAwesomeRegularC.Icon.circleCheck else FontAwesomeRegularC.Icon.circleXmark,
                                                size = 12.dp,
                                                color = hoursForProperty.color(true)
                                            )
                                            Column {
                                                Text(
                                                    text = hoursForProperty.textOpenClosedToday()
                                                .uppercase(),
                                                    color = hoursForProperty.color(true),
                                                    style = CompatUtils.primaryStyle10(typography)
                                                )
                                                // hoursOrBlank gives the second line, under the
                                                // uppercased open or closed label.
                                                Text(
                                                    text = hoursForProperty.hoursOrBlank(),
                                                    style = CompatUtils.tertiaryStyle14(typography)
                                                )
                                            }
                                        }
                                    }
                            }

                            // Only an explicit true hides the link; a null index or a null flag
                            // still shows it.
                            if (info.index?.forceSingleParkFiltering != true) {
                            // The Map action carries only this property's id, so each card opens
                            // the map for its own property.
                            ActionLink(
                                action = Action(type = Action.ActionType.Map, properties = listOf(property.id)),
                                module = module,
                                content = { Text(text = "Map") },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
