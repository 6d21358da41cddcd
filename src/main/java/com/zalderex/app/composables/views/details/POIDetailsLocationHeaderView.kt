/*
 * Builds the location header for a point of interest: a pin icon beside the location title, then
 * an optional distance line and an optional floor level. The distance is asked of the position
 * provider read from localPosition, using the index from localInfo and the activity's coordinate
 * converted with getAsLocation. The result is formatted by distanceInFeetOrMiles.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import app.util.compat.CompatUtils

import com.dollywood.parkguide.R
import com.zalderex.app.extensions.distanceInFeetOrMiles
import com.zalderex.app.extensions.getAsLocation
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition

@Composable
fun POIDetailsLocationHeaderView(poi: HFEActivity?) {
    // Both returns happen before any layout is emitted, so without a location nothing shows, not
    // even a distance or floor that may be known.
    poi ?: return
    val location = poi.location ?: return

    // Both composition locals are read once at the top and reused inside the Column.
    val info = localInfo.current
    val positioning = localPosition.current
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FontIcon(
                icon = FontAwesomeRegularL.Icon.locationDot,
                size = 20.dp,
                color = colorResource(R.color.detailsIcon),
                modifier = Modifier.offset(y = 2.dp)
            )

            // weight(1f) gives the title the rest of the row's width, so a long name wraps instead
            // of pushing past the edge. A null title still keeps the icon, with empty text.
            Text(
                text = location.title ?: "",
                style = CompatUtils.loraBoldStyle19(MaterialTheme.typography),
                modifier = Modifier.weight(1f),
            )
        }

        // Distance from the current position, shown only when both the coordinate and the index are known
        poi.coordinate
            ?.getAsLocation()
            ?.let { location ->
                info.index?.let { index ->
                    positioning.distanceTo(index, location)
                }
            }
            ?.let {
                // This runs only when every step of the chain is non-null, including the value
                // returned by distanceTo.
                Text(
                    text = distanceInFeetOrMiles(it),
                    style = CompatUtils.tertiaryStyle14(MaterialTheme.typography)
                )
            }

        poi.floorLevel?.let {
            // A start padding of 26 dp equals the 20 dp icon plus the 6 dp row spacing, so the
            // floor text starts under the title rather than under the icon.
            Text(
                text = it,
                style = CompatUtils.primaryStyle12(MaterialTheme.typography),
                modifier = Modifier.fillMaxWidth().padding(start = 26.dp)
            )
        }
    }
}
