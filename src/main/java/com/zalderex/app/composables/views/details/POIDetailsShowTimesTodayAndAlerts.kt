/*
 * Shows a POI's remaining show times for today and lets the user set an alert for each of them. It
 * looks up today's show day and this POI's calendar activity in it. From the activity it works out
 * two things: whether any event still starts in the future, and which dates are valid for alerts.
 * Those two facts choose the header colour, the header text and style, and the hint line below it.
 * They also decide whether a horizontally scrolling row of bell buttons appears. Each button is
 * drawn inside ShowTimeAlertModifyingView, which reports whether that date's alert is set and
 * handles the click.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ShowTimeAlertModifyingView
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.extensions.timeWithAmPm
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.getCurrentShowDay
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localScheduleAlertManager
import app.util.compat.CompatUtils

@Composable
fun POIDetailsShowTimesTodayAndAlerts(poi: HFEActivity) {
    val info = localInfo.current
    val scheduleAlertManager = localScheduleAlertManager.current
    val day = info.getCurrentShowDay()
    // If there is no show day or no calendar entry for this POI, the chain yields null and
    // availableDates falls back to an empty list, so no alert buttons are drawn.
    val activity = day?.getCalendarActivityByActivityId(poi.id)
    val availableDates = activity?.getValidDatesForAlerts(info) ?: listOf()
    // Only events that still start in the future count as shows
    val hasShows = activity?.events?.filter { it.from?.isInFuture() == true }?.isNotEmpty() == true
    // The clock icon and the header text share this colour, which switches to conditionError
    // whenever no future event remains.
    val titleColor = colorResource(if (hasShows) R.color.detailsTitle else R.color.conditionError)
    val typography = MaterialTheme.typography
    val today = stringResource(R.string.generic_today)
    // Holds the shows title when hasShows is true and the no-shows title otherwise; poiTitleText
    // uses it as its fallback text.
    val noShows = stringResource(if (hasShows) R.string.details_show_shows_title else R.string.details_show_no_shows_title)

    // Keyed on poi and both strings, so the header is rebuilt when any of them changes. A concert
    // with a seasonalStartDate gets the today string, a comma and that date's timeWithAmPm; every
    // other POI gets noShows.
    val poiTitleText by remember(poi, today, noShows) {
        derivedStateOf {
            val cachedDate = poi.seasonalStartDate

            if (poi.isConcert() && cachedDate != null) {
                "$today, ${cachedDate.timeWithAmPm}"
            } else {
                noShows
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.modulePadding)),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.modulePadding)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            FontIcon(FontAwesomeRegularC.Icon.clock, size = 16.dp, color = titleColor)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Only the no-shows case is uppercased, and it also uses the primary style instead
                // of the tertiary one.
                val showText = if (hasShows) poiTitleText else poiTitleText.uppercase()

                val style =
                    if (hasShows) CompatUtils.tertiaryStyle14(typography)
                    else CompatUtils.primaryStyle14(typography)

                Text(
                    text = showText,
                    color = titleColor,
                    style = style
                )

                // The alert hint wins over the no-shows message. With alert dates, the hint shows.
                // With no dates and no future events, the no-shows text shows. With future events
                // but no alert dates, for example two upcoming events and none valid for alerts,
                // only the header is drawn.
                if (availableDates.isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.details_show_shows_alert_text),
                        style = CompatUtils.secondaryStyle17(typography)
                    )
                } else if (!hasShows) {
                    Text(
                        text = stringResource(R.string.details_show_no_shows_text),
                        style = CompatUtils.secondaryStyle17(typography)
                    )
                }
            }
        }

        if (availableDates.isNotEmpty()) {
            // The row scrolls horizontally so any number of alert dates fits, and it is left out
            // entirely when the list is empty.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                    .padding(top = 4.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // ShowTimeAlertModifyingView supplies whether an alert exists for this date and
                // the click handler that toggles it; this lambda only draws the button.
                availableDates.forEach {date ->
                    ShowTimeAlertModifyingView(poi = poi, time = date) { isSet, onClick ->
                        val text = date.timeWithAmPm
                        // A set alert uses the theme's primary style and a solid bell, an unset
                        // one the secondary style and a regular bell; without a poiTheme the
                        // HFEButtonStyle defaults apply.
                        val style =
                            if (isSet) poi.poiTheme?.primaryButtonStyle ?: HFEButtonStyle.Primary
                            else poi.poiTheme?.secondaryButtonStyle ?: HFEButtonStyle.Secondary

                        HFEButton(
                            text = text,
                            icon = if (isSet) FontAwesomeSolidB.Icon.bell else FontAwesomeRegularB.Icon.bell,
                            style = style,
                            onClick = onClick
                        )
                    }
                }
            }
        }
    }
}
