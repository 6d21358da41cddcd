/*
 * Draws a large, tappable card for an activity. It can show a property bar, a banner image, a
 * title row with alert and add-to-list controls, detail lines, badges on the right and a row of
 * action buttons. POICardLarge builds the layout, and each helper below draws one piece, reading
 * shared ambient values (localInfo, localPosition, localCommerceManager, localUser) instead of
 * taking them as parameters. featuredCardHighlight switches between a full-width banner with wider
 * padding and a small thumbnail with type chips. The caller's tap callbacks pass down into
 * cardButtons, which picks which directions, map, mobile food or dynamic buttons to show.
 */
package com.zalderex.app.composables.views.shared

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.lists.AddToListView
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.extensions.getAsLocation
import com.zalderex.app.extensions.isInFuture
import com.zalderex.app.extensions.timeWithAmPm
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularL
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularR
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ShowDay
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.POICardFakeModules
import com.zalderex.app.service.getCurrentShowDay
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser
import com.zalderex.app.themes.POITheme
import com.mikepenz.iconics.typeface.IIcon
import app.util.compat.CompatUtils

/**
 * tappedGetDirections is required, but tappedViewOnMap may be null. With showViewOnMap true, a
 * null handler still shows the view-on-map button, and tapping it does nothing.
 */
@SuppressLint("ComposableNaming")
@Composable
fun POICardLarge(
    poi: HFEActivity,
    modifier: Modifier = Modifier,
    poiThemeOverride: POITheme? = null,
    showsPropertyBar: Boolean = true,
    showsButtons: Boolean = true,
    showViewOnMap: Boolean = true,
    clickable: Boolean = true,
    showDay: ShowDay? = null,
    tappedViewOnMap: (() -> Unit)? = null,
    tappedGetDirections: () -> Unit
) {
    // The navigator is read here during composition because CompositionLocal values cannot be read
    // inside the non-composable click lambda below.
    val nav = LocalNav.current
    // Modifier order matters: the shadow comes before clip so it is not cut off, and background
    // comes after clip so the white fill follows the 4dp rounded corners.
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .drawShadow(Color.Black, 0.5f, 4.dp, offsetX = 1.dp, offsetY = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .conditional(clickable) {
                // When clickable is true, a tap anywhere on the card that is not handled by an
                // inner button passes poi to navigateToActivityDetails.
                clickable { nav.navigateToActivityDetails(poi)  }
            }
    ) {
        // A null index or a null flag does not count as forced single-park filtering (the check is
        // != true), so by default the property bar is shown.
        if (showsPropertyBar && localInfo.current.index?.forceSingleParkFiltering != true) {
            PropertyBarView(poi, PropertyBarViewSize.Small, colorOverride = poi.poiTheme?.propertyBarColor())
        }
        // Featured cards use appImage as a 160dp full-width banner cropped to fill. Non-featured
        // cards show the smaller thumbnail further down instead.
        if (poi.featuredCardHighlight) {
            AsyncImage(
                model = poi.appImage,
                contentDescription = poi.title,
                modifier = Modifier.fillMaxWidth().height(160.dp),
                contentScale = ContentScale.Crop
            )
        }
        // Featured cards get 12dp inner padding, and all others get 9dp.
        Column(
            modifier = Modifier.padding(if (poi.featuredCardHighlight) 12.dp else 9.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            cardTitleBar(poi, showDay, poiThemeOverride)
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The thumbnail appears only on non-featured cards, so a featured card never shows
                // both the banner and the thumbnail.
                if (poi.featuredCardHighlight == false) { cardImage(poi) }
                // weight(1f) gives this column all the width that is left, so the thumbnail and
                // the badge column keep their natural sizes.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Type chips, capped at 4, appear only on non-featured cards.
                    if (poi.featuredCardHighlight == false) { TypesWrappingRow(poi = poi, limit = 4) }
                    cardCharacteristics(poi)
                }
                cardHeightRequirementsAndWaitTimes(poi)
            }
            // Even when showsButtons is true, cardButtons may draw nothing if the activity has no
            // coordinate, no dynamic button and no mobile food ordering.
            if (showsButtons) {
                cardButtons(
                    poi = poi,
                    poiThemeOverride = poiThemeOverride,
                    showViewOnMap = showViewOnMap,
                    tappedViewOnMap = tappedViewOnMap,
                    tappedGetDirections = tappedGetDirections
                )
            }
        }
    }
}

/**
 * The title takes the remaining width, which pushes the alert and add-to-list icons to the right
 * end. A null title is shown as empty text.
 */
@SuppressLint("ComposableNaming")
@Composable
fun cardTitleBar(poi: HFEActivity, showDay: ShowDay?, poiThemeOverride: POITheme?) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = poi.title ?: "",
            style = CompatUtils.loraBoldStyle(MaterialTheme.typography),
            modifier = Modifier.weight(1f)
        )
        // An explicit showDay from the caller wins. Otherwise the current show day is used, and
        // that may be null when passed to AlertIconView.
        val dayForAlerts = showDay ?: localInfo.current.getCurrentShowDay()
        AlertIconView(poi, dayForAlerts)
        addToListIcon(poi, poiThemeOverride)
    }
}

/**
 * Forwards to AddToListView with the same theme override.
 */
@SuppressLint("ComposableNaming")
@Composable
fun addToListIcon(poi: HFEActivity, poiThemeOverride: POITheme?) {
    AddToListView(poi, poiThemeOverride)
}

/**
 * Draws a 50dp square thumbnail with 4dp rounded corners, cropped to fill.
 */
@SuppressLint("ComposableNaming")
@Composable
fun cardImage(poi: HFEActivity) {
    AsyncImage(
        model = poi.thumbnail,
        contentDescription = poi.title,
        modifier = Modifier
            .size(50.dp)
            .clip(RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Crop
    )
}

@SuppressLint("ComposableNaming")
@Composable
fun cardHeightRequirementsAndWaitTimes(poi: HFEActivity) {
    // The wait time is computed once from the shared info and position and then used both in the
    // condition and for the badge.
    val waitTime = poi.getWaitTime(localInfo.current, localPosition.current)
    // The badge column is emitted only when at least one of the three conditions holds, so the row
    // gets no empty column.
    if (poi.hasHeightRequirementBadge || waitTime != null || poi.activityInBloom) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            if (poi.activityInBloom == true) { InBloomBadgeView() }
            HeightRequirementBadge(poi.heightRequirement)
            // The wait time is turned into an Int for the badge. If it is a fractional value, the
            // fraction is dropped, so 12.7 becomes 12.
            waitTime?.let { wt -> WaitTimeBadge(wt.toInt()) }
        }
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun cardButtons(
    poi: HFEActivity,
    poiThemeOverride: POITheme? = null,
    showViewOnMap: Boolean,
    tappedViewOnMap: (() -> Unit)?,
    tappedGetDirections: () -> Unit
) {
    // Returns without emitting an empty row when neither directions, a dynamic button nor a mobile
    // food button could be shown.
    if (poi.coordinate == null && poi.dynamicCardButton.isEmpty() && !poi.acceptsMobileFoodOrdering(localCommerceManager.current)) return
    // Each button inside uses weight(1f), so the visible buttons share the full width equally;
    // with three buttons, each takes a third.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Directions and view-on-map buttons need a coordinate, so without one only the mobile
        // food or dynamic button can appear.
        if (poi.coordinate != null) {
            // The in-destination directions button, which uses tappedGetDirections, is chosen only
            // when the index is loaded and the property lookup succeeds with isWithinDestination.
            // A missing index, a missing property or a property outside the destination all fall
            // back to the out-of-destination button.
            localInfo.current.index?.let { index ->
                val property = poi.propertyObject(index)
                if (property != null && property.isWithinDestination) {
                    cardDirectionsButton(poi, poiThemeOverride, tappedGetDirections)
                } else {
                    outOfDestinationDirectionsButton(poi = poi, poiThemeOverride = poiThemeOverride)
                }
            } ?: outOfDestinationDirectionsButton(poi = poi, poiThemeOverride = poiThemeOverride)

            if (showViewOnMap) { cardViewOnMapButton(poi, poiThemeOverride, tappedViewOnMap) }
        }
        // Mobile food ordering takes precedence, so at most one of the mobile food and dynamic
        // buttons appears.
        if (poi.acceptsMobileFoodOrdering(localCommerceManager.current)) cardMobileFoodButton(poi, poiThemeOverride) else cardDynamicCardButton(poi, poiThemeOverride)
    }
}

/**
 * Shows the detail lines in a fixed order. Each helper decides on its own whether to draw
 * anything, so missing data just removes that line.
 */
@SuppressLint("ComposableNaming")
@Composable
fun cardCharacteristics(poi: HFEActivity) {
    Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.Start
    ) {
        cardStatus(poi)
        cardLocation(poi)
        cardShowTimes(poi)
        cardDuration(poi)
        cardMobileFoodAvailable(poi)
        cardSeasonalDatesForFestival(poi)
        cardTrailLength(poi)
    }
}

/**
 * This is the shared one-line layout: a 12dp icon, the title, and an optional extra text after it.
 */
@SuppressLint("ComposableNaming")
@Composable
fun cardCharacteristic(title: String, icon: IIcon, extra: String? = null) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FontIcon(
            icon = icon,
            size  = 12.dp,
            color = colorResource(R.color.cardDetailsIcon)
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both texts align by their first baseline, so the title and extra sit on one text
            // line even though their styles differ.
            Text(
                text  = title,
                style = CompatUtils.secondaryStyle10(MaterialTheme.typography),
                modifier = Modifier.alignBy(FirstBaseline)
            )
            extra?.let { ext ->
                Text(
                    text  = ext,
                    style = CompatUtils.tertiaryStyle8(MaterialTheme.typography),
                    modifier = Modifier.alignBy(FirstBaseline)
                )
            }
        }
    }
}

/**
 * Status from today's calendar hours comes first. Only when that gives nothing does it fall back
 * to the activity's own status.
 */
@SuppressLint("ComposableNaming")
@Composable
fun cardStatus(poi: HFEActivity) {
    val info = localInfo.current
    // didShow records whether the calendar path drew a row, because the chain above can stop at
    // any of its null steps.
    var didShow = false
    // This is null when there is no current show day or when that day has no calendar entry for
    // poi.id.
    val calendarActivity = info.getCurrentShowDay()?.getCalendarActivityByActivityId(poi.id)
    calendarActivity?.getInfoHoursStatus(info)?.let { hour ->
        StatusRowView(hour.status.isPositive, hour.status.title(), hour.extra, StatusRowSize.Small)
        didShow = true
    }
    // Without calendar hours, only a closed status is shown
    if (!didShow) {
       poi.getStatus(info)?.let { status ->
           if (status.isClosed) {
               StatusRowView(false, status.title(), status.subtitle(), StatusRowSize.Small)
           }
       }
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun cardLocation(poi: HFEActivity) {
    // Nothing is drawn when the location or its title is null or blank.
    poi.location?.title?.let { locationTitle ->
        if (locationTitle.isNotBlank()) {
            var extra: String? = poi.floorLevel
            // When map location is used, the floor level is replaced. Inside the index area, extra
            // becomes the distance; outside it, extra becomes null, and the floor level is dropped
            // too. Otherwise a blank floor level becomes null, so no empty extra text shows.
            if (Config.Map.isLocationUsed()) {
                extra = localInfo.current.index?.let {
                    if (localPosition.current.isWithin(it))
                        poi.distance(localPosition.current.location)
                    else
                        null
                }
            } else if (extra.isNullOrBlank()) {
                extra = null
            }
            cardCharacteristic(locationTitle, FontAwesomeRegularL.Icon.locationDot, extra)
        }
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun cardShowTimes(poi: HFEActivity) {
    // Only today's show times still in the future are used. A missing show day or no times draws
    // nothing.
    localInfo.current.getCurrentShowDay()?.todaysTimesForPOI(poi)?.filter { isInFuture(it) }?.let { filteredTimes ->
        if (filteredTimes.isNotEmpty()) {
            // The first two times are shown, and the rest are counted into the card_shows_more
            // text. For example, five future times show two and pass 3 to format.
            val withinLimit = filteredTimes.take(2);
            val extra       = filteredTimes.drop(2)
            cardCharacteristic(
                withinLimit.joinToString(", ") { it.timeWithAmPm },
                FontAwesomeRegularC.Icon.clock,
                if (extra.isNotEmpty()) stringResource(R.string.card_shows_more).format(extra.count()) else null
            )
        }
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun cardDuration(poi: HFEActivity) {
    // A blank duration is skipped, just like a null one.
    poi.duration?.let { duration ->
        if (duration.isNotBlank()) cardCharacteristic(duration, FontAwesomeRegularS.Icon.stopwatch)
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun cardMobileFoodAvailable(poi: HFEActivity) {
    // This uses the same condition as the mobile food button in cardButtons, so the detail line
    // and the button appear together.
    if (poi.acceptsMobileFoodOrdering(localCommerceManager.current))
        cardCharacteristic(stringResource(R.string.details_mobile_food_available), FontAwesomeRegularM.Icon.mobile)
}

@SuppressLint("ComposableNaming")
@Composable
fun cardSeasonalDatesForFestival(poi: HFEActivity) {
    // Seasonal dates show only when isFestival is true; a null isFestival counts as false.
    poi.seasonalDates?.let { seasonalDates ->
        if (poi.isFestival == true) {
            cardCharacteristic(seasonalDates, FontAwesomeRegularC.Icon.calendar)
        }
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun cardTrailLength(poi: HFEActivity) {
    // The trail length comes from activityDistance and is skipped when null or blank.
    poi.activityDistance?.let { distance ->
        if (distance.isNotBlank()) cardCharacteristic(distance, FontAwesomeRegularR.Icon.route)
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun RowScope.cardDirectionsButton(poi: HFEActivity, poiThemeOverride: POITheme? = null, tappedGetDirections: () -> Unit) {
    // LocationDependentButton gives the content hasLocation and an action. The button is disabled
    // without a location; otherwise its click runs that action, which was built from the lambda
    // calling tappedGetDirections.
    LocationDependentButton(LocationDependentOperation.directions, {
        tappedGetDirections()
    })  { hasLocation, action ->
        HFEButton(
            stringResource(R.string.card_button_get_directions),
            modifier = Modifier.weight(1f),
            disabled = !hasLocation,
            size = HFEButtonSize.XSmall,
            style = poiThemeOverride?.secondaryButtonStyle ?: HFEButtonStyle.Secondary,
            onClick = action
        )
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun RowScope.outOfDestinationDirectionsButton(poi: HFEActivity, poiThemeOverride: POITheme? = null) {
    // If the coordinate is missing or cannot be turned into a location, nothing is drawn, and the
    // row has no directions button.
    poi.coordinate?.getAsLocation()?.let { location ->
        OutOfDestinationDirectionsButton(
            poi,
            title    = stringResource(R.string.card_button_get_directions),
            coordinate = location,
            modifier = Modifier.weight(1f),
            style    = poiThemeOverride?.secondaryButtonStyle ?: HFEButtonStyle.Secondary
        )

    }
}

@SuppressLint("ComposableNaming")
@Composable
fun RowScope.cardViewOnMapButton(poi: HFEActivity, poiThemeOverride: POITheme? = null, tappedViewOnMap: (() -> Unit)?) {
    // The button is always enabled. A null tappedViewOnMap makes the click do nothing.
    HFEButton(
        stringResource(R.string.card_button_view_on_map), modifier = Modifier.weight(1f),
        size = HFEButtonSize.XSmall,
        style = poiThemeOverride?.secondaryButtonStyle ?: HFEButtonStyle.Secondary
    ) {
        tappedViewOnMap?.invoke()
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun RowScope.cardDynamicCardButton(poi: HFEActivity, poiThemeOverride: POITheme? = null) {
    // Only the first dynamic button is considered. It must meet its filter criteria against the
    // current info, position and user. It also needs a non-null cta and at least one action, or
    // nothing is drawn.
    poi.dynamicCardButton.firstOrNull()?.let { button ->
        return@let if (button.meetsFilterCriteria(localInfo.current, localPosition.current, localUser.current)) button else null
    }?.cta?.let { title ->
        poi.dynamicCardButton.first().action.firstOrNull()?.let { action ->
            ActionLink(action, AlertAction.DynamicButtonOnCard) { actionProps ->
                HFEButton(
                    title, modifier = Modifier.weight(1f),
                    icon = poi.dynamicCardButton.first().faIcon,
                    size = HFEButtonSize.XSmall,
                    style = poiThemeOverride?.primaryButtonStyle ?: HFEButtonStyle.Primary,
                    onClick = actionProps
                )
            }
        }
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun RowScope.cardMobileFoodButton(poi: HFEActivity, poiThemeOverride: POITheme? = null) {
    // This fills its share of the row with weight(1f) at XSmall size, like the other card buttons,
    // and passes POICardFakeModules.MobileFood as its analytics value.
    MobileFoodCallToAction(
        poi,
        poiThemeOverride,
        modifier = Modifier.weight(1f),
        size = HFEButtonSize.XSmall,
        analytics = POICardFakeModules.MobileFood
    )
}
