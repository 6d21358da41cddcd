/*
 * Builds the screen for managing alerts and shows the selected tab's alerts as a list.
 * ManageAlertsView owns the tab, sort order and edit-mode state. It builds the alert list from the
 * wait-time and schedule alert managers and passes it to ManageAlertsContent, or to
 * ManageAlertsEmptyStateView when the list is empty. ManageAlertsContent draws a header row with
 * edit, delete-all and sort controls, then one ManageAlertPOIRow per alert. Children change edit
 * mode and sort only through the setter callbacks they are given. Switching tabs leaves edit mode,
 * and once the position is no longer within the index a distance sort falls back to alphabetical.
 */
package com.zalderex.app.composables.views.account

import app.util.compat.CompatUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.shared.TopTabBarView
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asLocation
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.distanceInFeetOrMiles
import com.zalderex.app.extensions.monthDay
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.timeWithAmPm
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularT
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localScheduleAlertManager
import com.zalderex.app.service.localWaitTimeAlertManager

/**
 * One alert row: an optional delete icon, a thumbnail, the title, location and duration column,
 * and a trailing column whose content depends on the alert type.
 */
@Composable
fun ManageAlertPOIRow(
    item: AlertItem,
    isEditing: Boolean,
    modifier: Modifier = Modifier,
) {
    // Recomputed when a different AlertItem is passed in. For the same item, derivedStateOf
    // follows any Compose state that item.activity reads.
    val activity by remember(item) { derivedStateOf { item.activity } }
    val position = localPosition.current
    val info = localInfo.current
    val context = LocalContext.current
    val typography = MaterialTheme.typography

    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, setOf(Edge.Bottom), colorResource(R.color.separator))
            .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The delete icon appears only in edit mode. Tapping it calls item.delete right away, with
        // no confirmation step.
        AnimatedVisibility(visible = isEditing) {
            Image(
                painter = painterResource(R.drawable.delete),
                contentDescription = stringResource(R.string.generic_delete),
                modifier = Modifier.noRippleClickable { item.delete(context, info) },
            )
        }

        // Cropped to a 48dp square with 4dp corners, so thumbnails of any aspect ratio take the
        // same space in the row.
        AsyncImage(
            model = activity.thumbnail,
            contentDescription = activity.title,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )

        // Weight 1f gives this column all the width left between the thumbnail and the trailing
        // column.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // A missing title renders as empty text, so the column keeps its layout.
            val title = activity.title
            Text(
                text = title ?: "",
                style = CompatUtils.secondaryStyle15(typography)
            )

            // The location line appears only when the activity has a location title. The distance
            // is added only when a coordinate exists and a distance can be computed. For example,
            // with a title but no coordinate, only the title is shown.
            val locationText = activity.location?.title
            if (locationText != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = locationText,
                        modifier = Modifier.alignByBaseline(),
                        style = CompatUtils.secondaryStyle10(typography)
                    )

                    val location = activity.coordinate?.asLocation
                    if (location != null) {
                        // A null distance hides the text instead of showing zero.
                        val distance = position.distanceTo(info.index, location)
                        if (distance != null) {
                            val distanceText = distanceInFeetOrMiles(distance.toDouble())
                            Text(
                                text = distanceText,
                                modifier = Modifier.alignByBaseline(),
                                style = CompatUtils.primaryStyle19(typography)
                            )
                        }
                    }
                }
            }

            // Duration text
            val duration = activity.duration
            // The duration appears only for shows whose duration is non-empty. A non-show activity
            // with a duration shows nothing here.
            if (activity.isShow && !duration.isNullOrEmpty()) {
                Text(
                    text = duration,
                    style = CompatUtils.secondaryStyle10(typography),
                )
            }
        }

        // Capped at 48dp to match the thumbnail height, so the trailing text cannot make the row
        // taller than the image.
        Column(
            modifier = Modifier.heightIn(max = 48.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Wait-time alerts show the current wait and show-time alerts show the scheduled date.
            // Any other type leaves this column empty.
            when (val type = item.type) {
                is AlertType.WaitTime -> {
                    // toInt truncates, so a wait of 12.9 displays as "12". A null wait leaves the
                    // column empty.
                    val waitTime = activity.getWaitTime(info, position)
                    if (waitTime != null) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = waitTime.toInt().toString(),
                                style = CompatUtils.secondaryStyle15(typography)
                            )
                            Text(
                                text = stringResource(R.string.manage_alerts_wait_times_min_wait),
                                style = CompatUtils.primaryStyle10(typography)
                            )
                        }
                    }
                }

                is AlertType.ShowTime -> {
                    // The smart cast on type gives access to the alert. Without a date, nothing is
                    // drawn, even if an adjusted date exists.
                    val date = type.alert.date
                    if (date != null) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                            horizontalAlignment = Alignment.End,
                        ) {
                            // This line appears only when an adjusted date exists. Its formatted
                            // time is inserted into the schedule_alert_at string with
                            // String.format.
                            val adjustedTime = type.alert.adjustedDate?.timeWithAmPm
                            if (adjustedTime != null) {
                                Text(
                                    text = stringResource(R.string.schedule_alert_at).format(adjustedTime),
                                    style = CompatUtils.primaryStyle10(typography)
                                )
                            }
                            // Baseline alignment lines up the smaller month-day text with the
                            // larger time text on their text baseline, not on their boxes.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(3.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = date.monthDay,
                                    modifier = Modifier.alignByBaseline(),
                                    style = CompatUtils.primaryStyle10(typography)
                                )
                                Text(
                                    text = date.timeWithAmPm,
                                    modifier = Modifier.alignByBaseline(),
                                    style = CompatUtils.secondaryStyle15(typography)
                                )
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}

/**
 * Holds no state of its own: the caller supplies edit mode and sort, plus setters for both. The
 * same list drives the header's delete-all action and the rows below.
 */
@Composable
fun ManageAlertsContent(
    items: List<AlertItem>,
    isEditing: Boolean,
    setIsEditing: (Boolean) -> Unit,
    sort: ManageAlertsSortOrder,
    showSort: Boolean,
    setSort: (ManageAlertsSortOrder) -> Unit,
) {
    val position = localPosition.current
    val info = localInfo.current
    // Without an index, the function returns before drawing anything, so neither the header nor
    // the list is shown.
    val index = info.index ?: return
    val context = LocalContext.current
    // Re-evaluated when position.location changes. The sort button is disabled while the position
    // is not within the index.
    val sortDisabled by remember(position.location) {
        derivedStateOf { !position.isWithin(index) }
    }

    val typography = MaterialTheme.typography

    Row(
        modifier = Modifier
            .height(46.dp)
            .border(1.dp, setOf(Edge.Bottom), colorResource(R.color.separator))
            .padding(horizontal = dimensionResource(R.dimen.modulePadding)),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The same text acts as Edit or Cancel. Tapping it flips edit mode through the caller's
        // setter.
        val resId = if (isEditing) R.string.generic_cancel else R.string.generic_edit
        Text(
            text = stringResource(resId).uppercase(),
            color = colorResource(R.color.accent),
            style = CompatUtils.primaryStyle6(typography),
            modifier = Modifier.noRippleClickable { setIsEditing(!isEditing) },
        )

        // Pushes the delete-all or sort control to the trailing edge of the header.
        Spacer(Modifier.weight(1f))

        if (isEditing) {
            Row(
                modifier = Modifier.noRippleClickable {
                    // Deletes every alert in the list passed in, which is the current tab's list.
                    // On a tab other than WaitTimes or ShowTimes this includes both wait-time and
                    // schedule alerts. Edit mode is then left.
                    items.forEach {
                        it.delete(context, info)
                    }
                    setIsEditing(false)
                },
                horizontalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                Text(
                    text = stringResource(R.string.generic_delete_all).uppercase(),
                    color = colorResource(R.color.accent),
                    style = CompatUtils.primaryStyle6(typography),
                )
                FontIcon(
                    icon = FontAwesomeRegularT.Icon.trashCan,
                    size = 12.dp,
                    color = colorResource(R.color.accent),
                )
            }
        } else {
            // The sort button is shown only outside edit mode and when the caller allows it. Each
            // tap replaces the order with sort.toggle(), and the icon reflects the current order.
            if (showSort) {
                HFEButton(
                    text = stringResource(R.string.explore_sort),
                    disabled = sortDisabled,
                    icon = sort.icon,
                    onClick = { setSort(sort.toggle()) },
                )

            }
        }
    }

    // No item key is given, so rows are tracked by their position in the list.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        items(items) {
            ManageAlertPOIRow(it, isEditing)
        }
    }
}

/**
 * Shown when the selected tab has no alerts. The title and body come from the tab's own emptyTitle
 * and emptyText.
 */
@Composable
fun ManageAlertsEmptyStateView(tab: ManageAlertsTabs) {
    val typography = MaterialTheme.typography
    // Padding is applied twice, so the top inset is modulePadding plus 9dp and the other sides are
    // modulePadding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.modulePadding))
            .padding(top = 9.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = tab.emptyTitle(),
            style = CompatUtils.primaryStyle14(typography),
            textAlign = TextAlign.Center,
        )
        Text(
            text = tab.emptyText(),
            style = CompatUtils.primaryStyle11(typography),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Entry point of the screen. It owns all mutable state and recomputes the visible list from both
 * alert managers.
 */
@Composable
fun ManageAlertsView(initialSelectedTab: ManageAlertsTabs = ManageAlertsTabs.WaitTimes) {
    // Kept with rememberSaveable, so the chosen tab survives recreation. Sort and edit mode use
    // plain remember and reset to Alpha and false.
    var selectedTab by rememberSaveable { mutableStateOf(initialSelectedTab) }

    val info = localInfo.current
    // With no index the screen draws nothing, because the distance logic below depends on it.
    val index = info.index ?: return
    val position = localPosition.current
    val waitTimeAlertManager = localWaitTimeAlertManager.current
    val scheduleAlertManager = localScheduleAlertManager.current
    val nav = LocalNav.current

    // Runs on every recomposition of this function, not just once.
    nav.setTitle(stringResource(R.string.manage_alerts_title))

    var sort by remember { mutableStateOf(ManageAlertsSortOrder.Alpha) }
    var isEditing by remember { mutableStateOf(false) }

    // Both update markers are read here and used as remember keys below. A change in either alert
    // store therefore rebuilds the list.
    val scheduleAlertsUpdate = scheduleAlertManager.getLastUpdate()
    val waitTimeAlertsUpdate = waitTimeAlertManager.lastUpdate.value

    // Alerts of the selected tab in the chosen sort order, rebuilt when either alert store changes
    val items by remember(selectedTab, sort, scheduleAlertsUpdate, waitTimeAlertsUpdate) {
        derivedStateOf {
            // The wait-time list is built on every rebuild, even on the ShowTimes tab, where it
            // goes unused.
            val filteredWaitTimeAlerts = ManageAlertsTabs.WaitTimes.items(waitTimeAlertManager, scheduleAlertManager, info)
            val list = if (selectedTab == ManageAlertsTabs.WaitTimes) {
                filteredWaitTimeAlerts
            } else if (selectedTab == ManageAlertsTabs.ShowTimes) {
                ManageAlertsTabs.ShowTimes.items(waitTimeAlertManager, scheduleAlertManager, info)
            } else {
                // The WaitTimes tab lists only wait-time alerts and the ShowTimes tab only schedule
                // alerts. Any other tab lists wait-time alerts followed by schedule alerts.
                filteredWaitTimeAlerts + ManageAlertsTabs.ShowTimes.items(waitTimeAlertManager, scheduleAlertManager, info)
            }
            // A distance sort applies only while the position is within the index. Otherwise the
            // list is sorted by title, even if sort is still Distance. Alerts with no coordinate
            // or no computable distance get Double.MAX_VALUE and go last. For example, distances
            // 300, none and 120 sort as 120, 300, none. sortedBy is stable, so equal keys keep
            // their original order.
            if (sort == ManageAlertsSortOrder.Distance && position.isWithin(index)) {
                list.sortedBy { alert ->
                    alert.activity.coordinate?.asLocation
                        ?.let { position.distanceTo(index, it)?.toDouble() }
                        ?: Double.MAX_VALUE
                }
            } else {
                // sortedBy on a nullable title places alerts without a title before all titled
                // ones.
                list.sortedBy { it.activity.title }
            }
        }
    }

    // Leaves edit mode whenever the tab changes. This also runs on first composition, when
    // isEditing is already false.
    LaunchedEffect(selectedTab) {
        if (isEditing) {
            isEditing = false
        }
    }

    // Keyed on location. When the position leaves the index while a distance sort is chosen, the
    // stored sort falls back to Alpha, in line with the disabled sort button.
    LaunchedEffect(position.location) {
        if (!position.isWithin(index) && sort == ManageAlertsSortOrder.Distance) {
            sort = ManageAlertsSortOrder.Alpha
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The tab bar appears only when wait times are enabled. Without it, selectedTab stays at
        // initialSelectedTab and cannot change.
        if (Config.Others.isWaitTimesEnabled()) {
            TopTabBarView(
                ManageAlertsTabs.values().toList(),
                selectedTab
            ) {
                selectedTab = it
            }
        }
        // Cross-fades whenever the list value changes, including a re-sort of the same alerts. A
        // rebuilt list that is equal by content does not trigger a transition.
        AnimatedContent(
            targetState = items,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "alertsContent"
        ) { animatedItems ->
            Column {
                // An empty list shows the empty state for the current tab instead of the header
                // and list.
                if (animatedItems.isEmpty()) {
                    ManageAlertsEmptyStateView(tab = selectedTab)
                } else {
                    // The sort button is offered only on the AllAlerts tab. Edit mode and sort are
                    // written back through these setters, which recomputes items.
                    ManageAlertsContent(
                        items = animatedItems,
                        isEditing = isEditing,
                        setIsEditing = { isEditing = it },
                        sort = sort,
                        showSort = (selectedTab == ManageAlertsTabs.AllAlerts),
                        setSort = { sort = it }
                    )
                }
            }
        }
    }
}
