/*
 * Draws a tappable card on a point-of-interest details screen for setting or clearing a wait-time
 * alert. It reads the local info and position, asks the activity whether the option applies, then
 * lets WaitTimeAlertModifyingView supply an alert flag and a toggle that a tap anywhere on the
 * card calls. The card shows the current wait as a badge when one is known, a title and subtitle
 * that switch with the flag, and a bell that is solid when the flag is set and outlined when not.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.FullWidthCard
import com.zalderex.app.composables.views.shared.WaitTimeAlertModifyingView
import com.zalderex.app.composables.views.shared.WaitTimeBadge
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import app.util.compat.CompatUtils

@Composable
fun POIDetailsWaitTimeAlerts(poi: HFEActivity) {
    val localInfoVal = localInfo.current
    val localPositionVal = localPosition.current

    // Nothing at all is drawn when the activity rejects the option for this info and position.
    if(!poi.shouldShowWaitTimeAlertOption(localInfoVal, localPositionVal))
        return

    WaitTimeAlertModifyingView(poi) { alert, toggle ->

        FullWidthCard(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                .padding(bottom = dimensionResource(R.dimen.modulePadding))
                .clickable(onClick = toggle)
        ){

            // A null wait leaves out the badge, so the text starts at the card's edge.
            val waitTime = poi.getWaitTime(localInfoVal, localPositionVal)
            if(waitTime != null) {
                WaitTimeBadge(waitTime.toInt())
            }

            with(Modifier) {
                val minValue = poi.waitTimeAlertMinValue(localInfoVal)
                // weight(1f, true) lets the text column take all width the badge and bell leave,
                // which pushes the bell to the far end.
                Column(
                    modifier = Modifier.weight(1f, true),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    val title =
                        if(alert) stringResource(R.string.details_wait_unset_alert_title)
                        else stringResource(R.string.details_wait_set_alert_title)

                    Text(
                        text = title,
                        style = CompatUtils.loraBoldStyle(MaterialTheme.typography)
                    )
                    val subtitle =
                        if(alert) stringResource(R.string.details_wait_unset_alert_subtitle)
                        else stringResource(R.string.details_wait_set_alert_subtitle)

                    // The subtitle resource is a format pattern filled with the activity's minimum
                    // alert value.
                    Text(text = String.format(subtitle, minValue), style = CompatUtils.secondaryStyle10(MaterialTheme.typography))
                }

                val icon =
                    if(alert) FontAwesomeSolidB.Icon.bell
                    else FontAwesomeRegularB.Icon.bell

                // The app accent color is used when the activity has no theme or its theme returns
                // no accent.
                val tintColor = poi.poiTheme?.accentColor() ?: colorResource(R.color.accent)

                FontIcon(
                    color = tintColor,
                    icon = icon,
                    size = 22.dp,
                    modifier = Modifier.alignByBaseline()
                )
            }

        }
    }

}

/**
 * Uses a mock activity, so the preview shows a card only if that mock passes the option check.
 */
@Preview
@Composable
private fun POIDetailsWaitTimeAlertsPreview() {
    POIDetailsWaitTimeAlerts(
        poi = HFEActivity.forPreview("Wild Eagle ®")
    )
}
