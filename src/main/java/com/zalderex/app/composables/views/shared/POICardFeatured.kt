/*
 * Draws a featured card for one activity that fills the screen width minus module padding and
 * opens that activity's details when tapped. It reads the loaded index from localInfo and uses it
 * to resolve the activity's property, and that property decides whether a property bar tops the
 * card. Below the optional bar come a cropped banner image, the title and, only for activities
 * with seasonal dates, a calendar icon row with those dates. Nothing is drawn until an index is
 * available.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo
import app.util.compat.CompatUtils

@Composable
fun POICardFeatured(
    poi: HFEActivity,
    modifier: Modifier = Modifier,
) {
    // Returns before emitting any UI when no index is loaded, so the card is simply absent rather
    // than drawn half-filled.
    val info = localInfo.current.index ?: return
    val nav = LocalNav.current
    // Multiplier applied to modulePadding so both the left and right insets are subtracted.
    val sizePadding = 2
    val configuration = LocalConfiguration.current
    // Worked example: on a 400dp-wide screen with a 16dp modulePadding, the card width is 400 - 16
    // * 2 = 368dp.
    val screenWidth = configuration.screenWidthDp.toFloat()
    val cardShape = RoundedCornerShape(4.dp)

    // Card spans the screen width minus the module padding on both sides
    val cardModifier = modifier
        .width((screenWidth - (dimensionResource(R.dimen.modulePadding).value * sizePadding)).dp)
        .drawShadow(Color.Black, 0.5f, 4.dp, offsetY = 1.dp, blurRadius = 3.dp)
        .clip(cardShape)
        .background(Color.White)
        .clickable {
            // Captures this card's poi, so each card navigates to its own activity; the second
            // argument is passed as null.
            nav.navigateToActivityDetails(poi, null)
        }

    // Resolved against the loaded index; a null result means no property bar is shown.
    val property = poi.propertyObject(info)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = cardModifier
    ) {

        if (property != null) {
            PropertyBarView(
                poi,
                PropertyBarViewSize.Medium,
                colorOverride = poi.poiTheme?.propertyBarColor()
            )
        }

        // Fixed 135dp height with Crop scales the image to fill the full width and trims whatever
        // overflows.
        AsyncImage(
            model = poi.appImage,
            contentDescription = poi.title,
            modifier = Modifier.fillMaxWidth().height(135.dp),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title renders as empty text so the layout keeps its spacing.
            Text(poi.title ?: "", style = CompatUtils.loraBoldStyle16(MaterialTheme.typography))
            // The date row is added only when this flag is true; otherwise the title is the last
            // element.
            if (poi.hasSeasonalDates) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FontIcon(
                        icon = FontAwesomeRegularC.Icon.calendar,
                        size = 12.dp,
                        color = colorResource(R.color.textDark)
                    )
                    // seasonalDates can still be null even when hasSeasonalDates is true,
                    // so it falls back to empty text.
                    Text(
                        poi.seasonalDates ?: "",
                        color = colorResource(R.color.textDark),
                        style = CompatUtils.tertiaryStyle12(MaterialTheme.typography)
                    )
                }
            }
        }
    }
}
