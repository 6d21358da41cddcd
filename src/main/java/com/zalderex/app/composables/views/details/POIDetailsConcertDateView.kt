/*
 * Shows a POI's seasonal start date as a calendar icon followed by formatted text, in a full-width
 * row with the module padding on both sides. When seasonalStartDate is null, nothing is emitted.
 * The text comes from the hfeConcertDateOrDateTime extension, and its style comes from
 * CompatUtils.tertiaryStyle14 applied to the current Material typography.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.hfeConcertDateOrDateTime
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import app.util.compat.CompatUtils

@Composable
fun POIDetailsConcertDateView(poi: HFEActivity) {
    // The typography is read once here and then passed to tertiaryStyle14, which builds the text
    // style.
    val typography = MaterialTheme.typography

    // A null date skips the whole row, so no empty row or padding is left behind.
    poi.seasonalStartDate?.let { date ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.modulePadding)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The icon is 16dp and uses the detailsIcon color. The row places it 4dp from the text
            // and centers both vertically.
            FontIcon(
                icon = FontAwesomeRegularC.Icon.calendar,
                size = 16.dp,
                color = colorResource(id = R.color.detailsIcon)
            )
            // All date formatting, including whether a time is added, is left to the extension
            // property.
            Text(
                text = date.hfeConcertDateOrDateTime,
                style = CompatUtils.tertiaryStyle14(typography)
            )
        }
    }
}
