/*
 * Shows one line of detail text with a leading icon, and draws nothing when the text is null.
 * showFestivalDates feeds it an activity's seasonal dates with a calendar icon, but only for
 * festival activities that have dates. The preview renders a mock activity's duration with an
 * hourglass icon.
 */
package com.zalderex.app.composables.views.details

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularH
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview
import com.mikepenz.iconics.typeface.IIcon

@Composable
fun showFestivalDates(poi : HFEActivity){
    // The dates are fetched before the festival check. Both a non-null value and isFestival() are
    // required, and otherwise nothing is rendered.
    val seasonalDates = poi.getSeasonalDates()
    if(seasonalDates!=null){
        if(poi.isFestival()) {
           showIconText(seasonalDates, FontAwesomeRegularC.Icon.calendar)
        }
    }
}

@Composable
fun showIconText(value: String?, icon: IIcon){
    value?.let {
        val typography = MaterialTheme.typography
        // Unlike the height row, the modulePadding here applies to all four sides.
        Row(
            modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // No size is passed here, so FontIcon's own default size is used.
            FontIcon(
                icon, color = colorResource(R.color.detailsIcon)
            )
            Text(it, style = CompatUtils.tertiaryStyle14(typography))
        }
    }
}

//  Preview
// ---------------------------------------------------------------------------------------------------------------------

@PreviewLightDark
@Composable
fun POIDetailsIconTextPreview() {
    // If the mock duration is null, the preview draws nothing.
    showIconText(HFEActivity.forPreview("Dreamland").duration, FontAwesomeRegularH.Icon.hourglass)
}
