/*
 * Renders a horizontally scrolling, snapping row of cards built from one content module, each card
 * showing a header, a header image with an optional property bar, and a list of activities with
 * show times or wait times. ModulePOIListCarouselView turns the module into HeaderAndActivities
 * entries using the current localInfo and lays out one ModulePOIListCarouselItemView per entry.
 * Each card then draws one POIListCarouselActivityView per activity. Tapping an activity row
 * navigates to its details through LocalNav. Nothing is drawn when the module yields no entries.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.composables.views.shared.PropertyBarView
import com.zalderex.app.composables.views.shared.PropertyBarViewSize
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.timeWithAmPm
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.HeaderAndActivities
import com.zalderex.app.model.toHeaderAndActivities
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.getCurrentShowDay
import app.util.compat.CompatUtils

@Composable
fun ModulePOIListCarouselItemView(content: HeaderAndActivities) {
    val info      = localInfo.current
    val nav       = LocalNav.current
    val padding   = dimensionResource(R.dimen.modulePadding)
    // Only the bottom corners of the card are rounded
    val cardShape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 4.dp, bottomStart = 4.dp)

    Column(
        verticalArrangement = Arrangement.spacedBy(padding)
    ) {
        // The header uses the same fixed 260 dp width as the card below, so the two line up.
        ModuleHeader(
            header = content.header,
            modifier = Modifier.width(260.dp)
        )
        // drawShadow comes before clip in the chain, so the clip to cardShape does not cut off the
        // shadow; the white background is drawn inside the clipped shape.
        Column(
            modifier = Modifier
                .width(260.dp)
                .drawShadow(Color.Black, 0.5f, 4.dp, offsetX = 1.dp, offsetY = 2.dp)
                .clip(cardShape)
                .background(Color.White)
        ) {
            // Only the header's first property id is used. It is looked up in info.index, and if
            // the index is null or no property matches, no bar is drawn over the image.
            Box {
                // Header image
                AsyncImage(
                    model = content.header.image,
                    contentDescription = content.header.title,
                    modifier = Modifier.fillMaxWidth().height(150.dp),
                    contentScale = ContentScale.Crop
                )
                // Header property bar
                content.header.properties.firstOrNull()?.let { propertyId ->
                    info.index?.properties?.firstOrNull { it.id == propertyId }?.let { property ->
                        PropertyBarView(property,
                            PropertyBarViewSize.Medium,
                            modifier = Modifier.align(Alignment.TopStart),
                            colorOverride = content.header.poiTheme?.propertyBarColor()
                        )
                    }
                }
            }
            // List of POIs
            for (poi in content.activities) {
                // isLast uses equality with last(), so every activity equal to the final one also
                // drops its bottom separator. An empty activities list draws no rows, so last() is
                // never called on it.
                POIListCarouselActivityView(poi,
                    isLast = content.activities.last() == poi,
                    modifier = Modifier.clickable { nav.navigateToActivityDetails(poi, null) })
            }
        }
    }
}

@Composable
fun ModulePOIListCarouselView(module: ContentModule) {
    val info = localInfo.current
    // This conversion is not wrapped in remember, so it runs again on every recomposition.
    val carousels = module.toHeaderAndActivities(info)

    val padding  = dimensionResource(R.dimen.modulePadding)
    if (carousels.isNotEmpty()) {
        // The same list state drives both the row and the snap fling behavior, so a fling settles
        // on an item boundary.
        val listState = rememberLazyListState()
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(padding, padding + 8.dp, padding, padding),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top,
            flingBehavior = rememberSnapFlingBehavior(listState)
        ) {
            items(items = carousels) { carousel ->
                ModulePOIListCarouselItemView(carousel)
            }
        }
    }
}

@Composable
fun POIListCarouselActivityView(poi: HFEActivity, isLast: Boolean, modifier: Modifier = Modifier) {
    val info       = localInfo.current
    val separator  = colorResource(R.color.separator)
    val typography = MaterialTheme.typography

    // The caller's modifier comes first, so a clickable from the caller covers the whole row,
    // padding included. The border is added before the 10 dp padding, which keeps the separator on
    // the row's outer bottom edge, and it is skipped for the last row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .conditional(!isLast) { border(1.dp, listOf(Edge.Bottom), separator) }
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = poi.thumbnail,
            contentDescription = poi.title,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the title column whatever width is left after the 48 dp thumbnail and
        // the optional trailing column.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(poi.title ?: "", style = CompatUtils.secondaryStyle14(typography))
            poi.location?.title?.let { locationTitle ->
                Text(locationTitle, style = CompatUtils.tertiaryStyle12(typography))
            }
        }
        // The wait time comes from the info and the current position, and it can be null.
        val waitTime = poi.getWaitTime(info, localPosition.current)
        // The trailing column appears only for shows or when a wait time exists. A show always
        // takes this branch first, so a show that also has a wait time displays its times instead.
        if (poi.isShow || waitTime != null) {
            // The height cap of 48 dp keeps the trailing column no taller than the thumbnail.
            Column(
                modifier = Modifier.heightIn(max = 48.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.End
            ) {
                if (poi.isShow) {
                    // If there is no current show day, or no times today, the trailing column is
                    // still placed but stays empty.
                    val times = info.getCurrentShowDay()?.todaysTimesForPOI(poi)
                    if (times != null && times.isNotEmpty()) {
                        // A single time is shown formatted, for example one entry becomes its
                        // timeWithAmPm text. Two or more times, say three, show the generic
                        // multiple-times string instead.
                        val timeText = if (times.size == 1) {
                            times.firstOrNull()?.timeWithAmPm ?: ""
                        } else {
                            stringResource(R.string.schedule_multiple_show_times)
                        }
                        Text(timeText, textAlign = TextAlign.Center, style = CompatUtils.primaryStyle12(typography))
                    }
                } else if (waitTime != null) {
                    // The wait number sits centered above its two-line minutes label.
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            waitTime.toString(),
                            color = colorResource(R.color.textGray),
                            textAlign = TextAlign.Center,
                            style = CompatUtils.secondaryStyle20(typography)
                        )
                        Text(
                            stringResource(R.string.card_minute_wait_two_lines),
                            textAlign = TextAlign.Center,
                            style = CompatUtils.tertiaryStyle10(typography)
                        )
                    }
                }
            }
        }
    }
}
