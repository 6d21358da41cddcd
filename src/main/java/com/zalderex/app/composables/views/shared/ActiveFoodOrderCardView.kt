/*
 * Renders a fixed-width, tappable card that summarizes one food order. From top to bottom it shows
 * a status pill, the venue name, the venue's location title, the time slot, and a row of up to
 * three overlapping item thumbnails followed by an overflow count. Each text line is shown only
 * when its value is non-null. FoodOrderStatus draws the pill at the top of the card. The whole
 * card is skipped until the local info index is available, because the location lookup needs it.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.api.FoodOrderSummary
import com.zalderex.app.model.api.OrderStatusFull
import com.zalderex.app.service.localInfo as LocalInfo
import app.util.compat.CompatUtils

@Composable
fun ActiveFoodOrderCard(
    order: FoodOrderSummary,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // With no index the composable returns before emitting anything, so no card appears at all
    // rather than a partial one.
    val index = LocalInfo.current.index ?: return
    val labels = MaterialTheme.typography
    // Modifier order matters here: the shadow comes before clip so it is not cut off, clip
    // precedes clickable so the ripple stays inside the rounded corners, and padding comes last so
    // the whole card, including its inset, responds to taps.
    Column(
        modifier = modifier
            .width(150.dp)
            .drawShadow(Color.Black, 0.5f, 4.dp, offsetY = 1.dp, shadowRadius = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .background(Color.White)
            .padding(10.dp)
    ) {
        FoodOrderStatus(order.fullStatus, Modifier.padding(bottom = 10.dp))
        order.venueName?.let {
            Text(
                it,
                modifier = Modifier.fillMaxWidth(),
                style = CompatUtils.primaryStyle14(labels)
            )
        }
        // The location title is resolved through the index, so it disappears if the venue activity
        // or its location cannot be found.
        order.getVenueActivity(index)
            ?.location
            ?.title
            ?.let {
                Text(
                    it,
                    modifier = Modifier.padding(top = 3.dp),
                    style = CompatUtils.secondaryStyle(labels)
                )
            }
        order.timeSlotAsInterval
            ?.let {
                Text(
                    it,
                    modifier = Modifier.padding(top = 6.dp),
                    style = CompatUtils.primaryStyle10(labels)
                )
            }
        val urls = order.itemImages()
        // The row is only emitted when there are images, so an order without images leaves no
        // empty 15dp gap.
        if (urls.isNotEmpty()) {
            // Thumbnails overlap each other by 10dp
            Row(
                modifier = Modifier.padding(top = 15.dp),
                horizontalArrangement = Arrangement.spacedBy((-10).dp),
                verticalAlignment = Alignment.Top
            ) {
                // For example, 5 URLs show the first three thumbnails followed by the text "+2".
                urls
                    .take(3)
                    .forEach {
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(colorResource(R.color.imagePlaceholderBackground))
                                .border(1.dp, Color.White, CircleShape)
                        ) {
                            // Placeholder icon shown beneath the image while it loads
                            FontIcon(
                                FontAwesomeRegularU.Icon.utensils,
                                size = 20.dp,
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White
                            )
                            // The image is declared after the icon, so it paints over the
                            // placeholder once loaded; both fill the same 32dp circle.
                            AsyncImage(
                                model = it,
                                contentDescription = null,
                                modifier = Modifier.size(32.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                // This label return leaves only the Row's content lambda, so the overflow count is
                // omitted when there are three or fewer URLs.
                if (urls.size <= 3) return@Row
                Text(
                    "+" + (urls.size - 3),
                    modifier = Modifier.padding(start = 14.dp),
                    style = CompatUtils.primaryStyle14(labels)
                )
            }
        }
        // The weighted spacer absorbs any leftover height when the column is given a bounded
        // height, which keeps the content pinned to the top.
        Spacer(Modifier.weight(1f))
    }
}

@Composable
fun FoodOrderStatus(
    status: OrderStatusFull,
    modifier: Modifier = Modifier,
) {
    // The padding is applied after the background, so the colored rounded rectangle also covers
    // the 3dp inset around the uppercased white status name.
    Text(
        status
            .name()
            .uppercase(),
        modifier = modifier
            .background(status.backgroundColor(), RoundedCornerShape(4.dp))
            .padding(3.dp),
        color = Color.White,
        style = CompatUtils.primaryStyle10(MaterialTheme.typography)
    )
}
