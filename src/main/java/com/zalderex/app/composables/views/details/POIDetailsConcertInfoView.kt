/*
 * Renders a point of interest's next upcoming concert as a details section, or nothing at all when
 * that concert cannot be resolved. A header shows either a "today" label with a clock icon, or an
 * uppercased "next concert" label with a calendar icon and the formatted start date below it.
 * Under the header, a small card for the concert opens its activity details when tapped. The info
 * index and the navigation controller come from composition locals, so the view must sit inside
 * providers for both.
 */
package com.zalderex.app.composables.views.details

import app.util.compat.CompatUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.POICardSmaller
import com.zalderex.app.extensions.getHfeConcertDateOrDateTime
import com.zalderex.app.extensions.isToday
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo

@Composable
fun POIDetailsConcertInfoView(poi: HFEActivity) {
    // Each early return ends this view's composition and leaves no section on screen; here that
    // happens when the index has not been loaded.
    val index = localInfo.current.index ?: return
    val nav = LocalNav.current
    // The lookup needs the index, so it runs only after the check above.
    val nextConcert = poi.nextUpcomingConcert(index) ?: return
    // Both header branches depend on this date, so a concert without one is hidden entirely.
    val seasonalStartDate = nextConcert.seasonalStartDate ?: return
    Column(
        modifier = Modifier.padding(dimensionResource(id = R.dimen.modulePadding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding)),
        horizontalAlignment = Alignment.Start
    ) {
        // header
        if (isToday(seasonalStartDate)) {
            // On the concert's own day, the date line is dropped and only the label shows.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                FontIcon(FontAwesomeRegularC.Icon.clock, size = 16.dp, color = colorResource(R.color.detailsIcon))
                Text(stringResource(R.string.details_concert_today), style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
                // icon + NEXT CONCERT
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FontIcon(FontAwesomeRegularC.Icon.calendar, size = 16.dp, color = colorResource(R.color.detailsIcon))
                    Text(stringResource(R.string.details_concert_next).uppercase(), style = CompatUtils.primaryStyle14(MaterialTheme.typography))
                }
                // The 20dp start inset equals the 16dp icon plus the 4dp row spacing, so the date
                // lines up under the label text.
                Text(seasonalStartDate.getHfeConcertDateOrDateTime(), style = CompatUtils.tertiaryStyle14(MaterialTheme.typography), modifier = Modifier.padding(start=20.dp))
            }

        }
        // card
        POICardSmaller(
            poi = nextConcert,
            modifier = Modifier.clickable(onClick = {
                HFENav.fullScreenRoutes
                nav.navigateToActivityDetails(nextConcert, null)
            }))
    }
}
