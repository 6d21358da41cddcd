/*
 * Renders a collapsible "hours of operation" section for one show day. For each destination
 * property it shows that property's hours and, below them, optional hours for individual
 * activities. Two pieces of remembered state drive it: tapping the header toggles the whole list,
 * and a separate flag, seeded from config, shows or hides the activity hours of every property at
 * once. The property list comes from the local info index, and nothing is drawn until that index
 * exists.
 */
package com.zalderex.app.composables.views.schedule

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.PropertyHoursClosed
import com.zalderex.app.model.ShowDay
import com.zalderex.app.service.localInfo
import java.util.Locale

/**
 * The ShowDay supplies all the data through hoursForProperty and infoHoursForProperty, called once
 * per property.
 */
@Composable
fun ScheduleHoursOfOperationView(showDay: ShowDay) {
    // State
    var isExpanded by remember { mutableStateOf(true) }
    // The config value is read only when this state is first created. After that the toggle button
    // alone changes it, so later config changes do not reset it.
    var isInfoHoursExpanded by remember { mutableStateOf(Config.Others.scheduleDefaultExpanded.value) }

    // Required Data
    val index = localInfo.current.index ?: return
    // Typography is read once and passed to each CompatUtils style helper below.
    val fonts = MaterialTheme.typography
    // This is recomputed on each recomposition and only decides whether the toggle button appears.
    // For example, with three properties where only one has activity hours, this is true and the
    // button then toggles all three together.
    val haveInfoHoursForAnyProperty = index.destinationProperties.any { property ->
        showDay.infoHoursForProperty(property).isNotEmpty()
    }

    // Outer padding comes from a dimension resource, while the inner spacing uses fixed dp values.
    Column(Modifier.fillMaxWidth().padding(dimensionResource(id = R.dimen.modulePadding))) {
        // Header
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(colorResource(id = R.color.headerFill))
                .clickable { isExpanded = !isExpanded }
                .padding(horizontal = 15.dp, vertical = 10.dp)
        ) {
            // Header Text
            Text(
                text = stringResource(id = R.string.schedule_hours_operation),
                modifier = Modifier.weight(1f),
                style = CompatUtils.loraBoldStyle(fonts)
            )
            // Icon
            FontIcon(
                icon = if (isExpanded) FontAwesomeRegularA.Icon.angleUp else FontAwesomeRegularA.Icon.angleDown,
                size = 16.dp, color = colorResource(id = R.color.accent)
            )
        }

        // Content
        AnimatedVisibility(isExpanded) {
            // Child of AnimatedVisibility, so the whole property list animates in and out with the
            // header toggle.
            Column {
                // Every property gets a row, even one with no hours, because null hours fall back
                // to PropertyHoursClosed. The row count therefore always equals
                // destinationProperties.
                index.destinationProperties.forEach { property ->
                    // Vars
                    val hours = showDay.hoursForProperty(property) ?: PropertyHoursClosed
                    val infoHours = showDay.infoHoursForProperty(property)

                    // Content
                    Column(Modifier.fillMaxWidth().border(width = 1.dp, edges = listOf(Edge.Bottom), color = colorResource(id = R.color.separator))) { // Container
                        // The name takes weight 1f, which pushes the hours text to the trailing
                        // edge. Locale.ROOT uppercasing keeps the result the same in every device
                        // locale.
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp)) {
                            // Property Name
                            Text(text = property.shortNameIfAvailable, modifier = Modifier.weight(1f), style = CompatUtils.tertiaryStyle12(fonts))
                            // Hours
                            Text(text = hours.text().uppercase(Locale.ROOT), color = hours.color(), style = hours.font())
                        }
                        // Info Hours content - if have
                        AnimatedVisibility(isInfoHoursExpanded) {
                            // All properties share one expanded flag. A property whose
                            // activity-hours list is empty still gets this column, which then has
                            // no rows.
                            Column(Modifier.fillMaxWidth()) { // Container
                                // Each entry yields one row: the activity title on the left, blank
                                // when the title is null, and its hours stacked on the right.
                                infoHours.forEach { hours ->
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                                        verticalAlignment = Alignment.Top,
                                        modifier = Modifier.fillMaxWidth().padding(start = 25.dp, end = 15.dp).padding(vertical = 4.dp)
                                    ) {
                                        // Activity Title
                                        Text(text = hours.activity.title ?: "", modifier = Modifier.weight(1f), style = CompatUtils.secondaryStyle15(fonts))
                                        // Hours List
                                        Column(verticalArrangement = Arrangement.spacedBy(0.dp), horizontalAlignment = Alignment.End) {
                                            // Each string becomes its own line, so an activity
                                            // with two time ranges shows two right-aligned lines.
                                            hours.hours.forEach {
                                                Text(text = it.uppercase(Locale.ROOT), style = CompatUtils.secondaryStyle15(fonts))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Info hours button
                if (haveInfoHoursForAnyProperty && Config.Others.scheduleCanCollapseInfoHours.value) {
                    // Shown only when some property has activity hours and config allows
                    // collapsing. Otherwise the activity hours stay in their initial config state
                    // with no way to toggle them. The label and the icon both flip with the flag.
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally).padding(vertical = 8.dp).noRippleClickable { isInfoHoursExpanded = !isInfoHoursExpanded },
                        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Label
                        Text(
                            text = stringResource(if (isInfoHoursExpanded) R.string.schedule_detailed_hours_hide else R.string.schedule_detailed_hours_show).uppercase(Locale.ROOT),
                            color = colorResource(id = R.color.accent), style = CompatUtils.primaryStyle9(fonts)
                        )
                        // Icon
                        FontIcon(
                            icon = if (isInfoHoursExpanded) FontAwesomeRegularA.Icon.angleUp else FontAwesomeRegularA.Icon.angleDown,
                            size = 10.dp, color = colorResource(id = R.color.accent)
                        )
                    }
                }

            }
        }
    }
}
