/*
 * Draws a compact, tappable row for one activity, with a thumbnail, a title, up to two detail
 * lines and a trailing column of icons. What each part shows depends on which CalloutAction
 * variant is passed: Dismiss, CrossPropertyDirections or Schedule. For Schedule cards, an alert
 * time is read from the schedule alert manager and recomputed whenever the manager's lastUpdate
 * changes. That alert feeds the "alert at" caption and sits beside a bell that toggles the alert.
 * The directions arrow appears only when the device is inside the activity's property, and the
 * preview renders one card of each variant from mock data.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asLocation
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.distanceInFeetOrMiles
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.timeWithAmPm
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index
import com.zalderex.app.model.ShowAndTime
import com.zalderex.app.model.ShowDay
import com.zalderex.app.model.mock.mock
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localScheduleAlertManager
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils

/**
 * A compact POI card showing thumbnail, title, location and time.
 * Pass [poiThemeOverride] to tint the bell and directions icons with the POI theme's accent color.
 */
@Composable
fun POICardSmall(
    poi: HFEActivity,
    modifier: Modifier = Modifier,
    type: CalloutAction,
    poiThemeOverride: POITheme? = null
) {
    val typography = MaterialTheme.typography
    val nav = LocalNav.current
    val info = localInfo.current
    // With no index loaded the function returns before emitting any layout, so the card draws
    // nothing; the index is needed later for activityList and propertyObject lookups.
    val index = info.index ?: return
    val manager = localScheduleAlertManager.current
    // Keying remember on lastUpdate.value builds a fresh derivedStateOf each time the manager
    // reports a change, so alerts added or cancelled elsewhere show up here; non-Schedule cards
    // and shows with no time yield null.
    val alertTime by remember(manager.lastUpdate.value) { derivedStateOf {
        if (type is CalloutAction.Schedule) {
            type.showAndTime.time?.let {
                val activityId = poi.id
                // An upcoming alert must match this activity, match the show time exactly and
                // still lie in the future; the first such match wins.
                val relevant = manager.alerts.firstOrNull {
                    it.date?.isEqual(type.showAndTime.time) == true &&
                        it.activityId == activityId &&
                        it.date?.isInFuture == true
                }
                // These are alerts for the same activity and time whose date is present but no
                // longer in the future, that is, already passed.
                val duplicates = manager.alerts.filter {
                    it.date?.isEqual(type.showAndTime.time) == true &&
                        it.activityId == activityId &&
                        it.date?.isInFuture != true
                }
                // Expired alerts for this show time are only cleaned up when no upcoming one exists
                if (relevant == null) {
                    duplicates.forEach { manager.cancelAlert(it) }
                }
                // The caption uses adjustedDate rather than date, so the time it prints can differ
                // from the show time it was matched on.
                relevant?.adjustedDate
            }
        } else null
    }}

    val isSchedule = type is CalloutAction.Schedule
    val isDismiss = type is CalloutAction.Dismiss

    // Schedule cards centre their items vertically, while the other variants pin them to the top
    // so the multi-line text column lines up with the icons.
    val alignment = if (isSchedule) { Alignment.CenterVertically } else { Alignment.Top }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, listOf(Edge.Bottom), colorResource(id = R.color.separator))
            .clickable { nav.navigateToActivityDetails(activity = poi, deeplink = null) }
            .padding(
                if (isSchedule) {
                    // Schedule rows get 12dp of vertical padding against 10dp for the others,
                    // matching their larger 48dp thumbnail.
                    PaddingValues(horizontal = 15.dp, vertical = 12.dp)
                } else {
                    PaddingValues(horizontal = 15.dp, vertical = 10.dp)
                }
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = alignment
    ) {
        // Thumbnail
        val thumbnailSize = if (isSchedule) { 48.dp } else { 32.dp }
        AsyncImage(
            model = poi.thumbnail,
            contentDescription = poi.title,
            modifier = Modifier
                .size(thumbnailSize)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        
        // Content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null title becomes an empty string, so the title line is still laid out.
            Text(
                text = poi.title ?: "",
                style = CompatUtils.primaryStyle14(typography = typography),
            )
            
            
            // For the second line, Dismiss shows the title of the activity's list in the index,
            // Schedule shows the duration, and CrossPropertyDirections shows nothing; a null
            // result skips the Text entirely.
            when (type) {
                is CalloutAction.Dismiss -> poi.activityList(index)?.title
                is CalloutAction.CrossPropertyDirections -> null
                is CalloutAction.Schedule -> poi.duration
            }?.let { Text(
                text = it,
                style = CompatUtils.secondaryStyle10(typography = typography)
            )}
            
            // For the third line, Dismiss uses the location title and CrossPropertyDirections uses
            // the property name, while Schedule shows none. When a value is present, a distance
            // label follows it on the same baseline.
            when (type) {
                is CalloutAction.Dismiss -> poi.location?.title
                is CalloutAction.CrossPropertyDirections -> poi.propertyObject(index)?.name
                is CalloutAction.Schedule -> null
            }?.let { Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = it,
                    modifier = Modifier.alignByBaseline(),
                    style = CompatUtils.secondaryStyle10(typography = typography)
                )
                // Distance shows only when the coordinate converts to a location and distanceTo
                // returns a value; the metres are then formatted as feet or miles.
                poi.coordinate?.asLocation?.let { location ->
                    localPosition.current.distanceTo(localInfo.current.index, location)?.let { dist ->
                        Text(
                            text = distanceInFeetOrMiles(meters = dist.toDouble()),
                            modifier = Modifier.alignByBaseline(),
                            style = CompatUtils.tertiaryStyle8(typography = typography)
                        )
                    }
                }
            }}
        }
        
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.End
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Alert bell icon (if applicable)
                (type as? CalloutAction.Schedule)?.showAndTime?.let { showAndTime ->
                    showAndTime.time?.takeIf {
                        // The bell is offered only when this show time is among the dates the
                        // calendar activity accepts for alerts under the current info; otherwise
                        // nothing is drawn in its place.
                        showAndTime.calendarActivity.getValidDatesForAlerts(
                            localInfo.current
                        ).contains(it)
                    }?.let {
                        // ShowTimeAlertModifyingView supplies whether an alert is active and a
                        // toggle callback. An active alert gets the solid bell and an inactive one
                        // the regular bell, both tinted with the theme accent or else the app
                        // accent.
                        ShowTimeAlertModifyingView(poi, time = it, content = { isActive, callback ->
                            FontIcon(
                                icon = (if (isActive) {
                                    FontAwesomeSolidB.Icon.bell
                                } else {
                                    FontAwesomeRegularB.Icon.bell
                                }),
                                size = 20.dp,
                                modifier = Modifier.noRippleClickable(callback),
                                color = poiThemeOverride?.accentColor() ?: colorResource(id = R.color.accent)
                            )
                        })
                    }
                }
                
                // Navigation arrow (if applicable)
                type.takeIf { !isDismiss }?.let {
                    // The arrow needs four things: the activity has a coordinate, the device
                    // location is known, the activity's property is found, and that location lies
                    // within the property. For example, a user outside the property sees no arrow
                    // even on a Schedule card.
                    val location = localPosition.current.location
                    val property = poi.propertyObject(index)
                    if (poi.coordinate != null && location != null && property != null &&
                        property.isWithinProperty(location)) {
                        // A CrossPropertyDirections callback takes priority. Only when none is
                        // available, as for Schedule cards, does the tap fall back to in-app
                        // directions.
                        LocationDependentButton(
                            type = LocationDependentOperation.directions,
                            action = {
                                (type as? CalloutAction.CrossPropertyDirections)?.getDirectionsCallback?.let { cb -> cb() }
                                    ?: nav.navigateToDirections(poi)
                            },
                            content = { _, onTap ->
                                // Icon tint tracks the active POI theme accent when themed,
                                // otherwise falls back to the app chrome accent.
                                val arrowTint = poiThemeOverride?.accentColor()
                                    ?: colorResource(id = R.color.accent)
                                FontIcon(
                                    icon = FontAwesomeRegularL.Icon.locationArrow,
                                    size = 20.dp,
                                    modifier = Modifier.noRippleClickable(onTap),
                                    color = arrowTint
                                )
                            }
                        )
                    }
                }
            }
            // When no alert is set, a 10dp spacer stands where the caption would go. The caption
            // formats the alert's time with AM/PM into the schedule_alert_at string.
            if (alertTime != null) {
                Text(
                    text = stringResource(id = R.string.schedule_alert_at).format((alertTime!!).timeWithAmPm),
                    modifier = Modifier.padding(top = 2.dp),
                    style = CompatUtils.tertiaryStyle8(typography = typography)
                )
            } else {
                Spacer(Modifier.height(10.dp))
            }
            (type as? CalloutAction.Schedule)?.showAndTime?.time?.let {
                // Only Schedule cards with a known time show it, in the primary style, at the
                // bottom of the trailing column.
                Text(
                    text = it.timeWithAmPm,
                    style = CompatUtils.primaryStyle14(typography = typography)
                )
            }
        }
    }
}

@Composable
@Preview
private fun POICardSmallPreview() {
    // The Schedule sample picks a random activity from the first mock show day, so each preview
    // render can differ.
    val activity = ShowDay.mock(LocalContext.current).first().activities!!.random()
    ContextsPreview {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            POICardSmall(
                poi = Index.mock(LocalContext.current).activities.orEmpty().random(),
                type = CalloutAction.Dismiss
            )
            // The empty lambda is a non-null directions callback, so tapping the arrow in this
            // preview does nothing instead of falling back to navigateToDirections.
            POICardSmall(
                poi = Index.mock(LocalContext.current).activities.orEmpty().random(),
                type = CalloutAction.CrossPropertyDirections({})
            )
            // The show time is the start of the activity's first event, so the bell appears only
            // if that time is among the valid alert dates.
            POICardSmall(
                poi = activity.activity,
                type = CalloutAction.Schedule(
                    ShowAndTime(activity, activity.events!!.first().from)
                )
            )
        }
    }
}
