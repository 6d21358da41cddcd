/*
 * Draws a small tappable-looking card for one activity: a square thumbnail, its title, one line of
 * detail and, in full-width mode, a trailing caret. The detail line shows the start date for
 * concerts that have one. Otherwise it shows the location title and, when distance display is on,
 * either the distance from the current position or the floor level. Typography, the shared info
 * index and the position manager come from composition locals, so the card must be placed inside a
 * tree that provides them.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.extensions.asLocation
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.distanceInFeetOrMiles
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.hfeShortMonthDayYear
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPositionManager
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils

@Composable
fun POICardSmaller(
    poi: HFEActivity,
    showsDistance: Boolean = false,
    fullWidthAndCaret: Boolean = false,
    modifier: Modifier = Modifier,
    poiThemeOverride: POITheme? = null,
    ) {
    val typography = MaterialTheme.typography;
    val nav = LocalNav.current;
    val info = LocalInfo.current;
    val positionManager = LocalPositionManager.current;

    // The override is only read for the caret colour; without it the caret falls back to the app's
    // accent colour resource.
    val theme = poiThemeOverride;

    // The two conditions are complementary, so exactly one width rule applies: full width with the
    // caret, or a fixed 250 dp without it. The clip only affects modifiers after it, so the shadow
    // sits outside the rounded clip while the white background and padded content are cut to the
    // corners.
    Row(
        modifier
            .conditional(fullWidthAndCaret){
                fillMaxWidth()
            }
            .conditional(!fullWidthAndCaret){
                width(250.dp)
            }
            .drawShadow(Color.Black, 0.5f, 4.dp, offsetX = 1.dp, offsetY = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .padding(10.dp)
        ,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ){
        // Crop scaling fills the 48 dp square whatever the thumbnail's aspect ratio.
        AsyncImage(
            model = poi.thumbnail,
            contentDescription = poi.title,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
            );

        // The weight makes the text column take all width left after the image and caret, which
        // pushes the caret to the right edge.
        Column (horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.weight(weight = 1f, fill = true)){
            // A null title still renders an empty Text, so the column layout does not change.
            Text(poi.title ?: "", style = CompatUtils.loraBoldStyle12(typography));

            // The property is copied into a local so the null check below can smart-cast it.
            val seasonalStartDate = poi.seasonalStartDate;
            if (poi.isConcert && seasonalStartDate != null) {
                Text(
                    text = seasonalStartDate.hfeShortMonthDayYear,
                    style = CompatUtils.secondaryStyle10(typography)
                );
            } else {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // The location label appears only when both the location and its title are
                    // non-null.
                    poi.location
                        ?.title
                        ?.let{
                            Text(it, modifier = Modifier.alignByBaseline(), style = CompatUtils.secondaryStyle10(typography))
                        }
                    ;
                    val level = poi.floorLevel;

                    if (showsDistance) {
                        // Prefer the distance to the activity; fall back to its floor level
                        var written: Boolean = poi.coordinate
                            ?.asLocation
                            ?.let { it ->
                                positionManager.distanceTo(info.index, it)?.let {
                                    Text(
                                        distanceInFeetOrMiles(it),
                                        modifier = Modifier.alignByBaseline(),
                                        style = CompatUtils.primaryStyle11(typography)
                                    )
                                    // The let returns true only after the distance Text has been
                                    // emitted.
                                    true
                                }
                            }
                            ?: false;

                        if (!written) {
                            // A null or blank level emits nothing, so the row may show only the
                            // location title.
                            level
                                ?.takeIf { it.isNotBlank() }
                                ?.let {
                                    Text(
                                        text=it,
                                        modifier = Modifier.alignByBaseline(),
                                        style = CompatUtils.primaryStyle11(typography),
                                    )
                                }
                            ;
                        }
                    }
                }
            }
        }

        // The caret is drawn only in full-width mode, which pairs it with the fillMaxWidth rule
        // above.
        if(fullWidthAndCaret){
            FontIcon(
                icon = FontAwesomeRegularA.Icon.angleRight,
                size = 20.dp,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = theme?.accentColor() ?: colorResource(R.color.accent),
            );
        }
    };
}

@Preview
@Composable
private fun POICardSmallerPreview() {
    ContextsPreview {
    }
}
