/*
 * Renders a point of interest's dynamic series, one padded column per series that has a
 * relationship type, filled with the activities that type finds in the shared index. The index
 * comes from localInfo and the navigation actions from LocalNav, and a null index makes the view
 * return before drawing anything. Parent relationships get a vertical stack of large cards with
 * direction and map actions. Every other type gets a horizontal lazy row of smaller cards that
 * open activity details. When a series has no activities, its empty-state message is shown, or
 * nothing beyond the header if it has none.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav as localNav
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.composables.views.shared.POICardLarge
import com.zalderex.app.composables.views.shared.POICardSmaller
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.ActivityRelationshipType
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.localInfo
import app.util.compat.CompatUtils

/*
    This view represents a dynamic series handler. It pulls from relationship types to drive
    any related activity series data of a POI.
 */
@Composable
fun POIDetailsDynamicSeriesView(poi: HFEActivity) {
    // If we do not have data for our global index, return
    val index = localInfo.current.index ?: return

    // Get local nav
    val nav = localNav.current

    // Otherwise, enumerate each series our parent has
    poi.dynamicSeries.forEach { series ->
        val modulePadding = dimensionResource(R.dimen.modulePadding)
        // A series without a relationship type is skipped
        val seriesRelationship = series.seriesRelationship ?: return@forEach
        // Each series gets its own column with 15dp between header and content, and vertical
        // module padding separating it from neighbouring series.
        Column(
            modifier = Modifier.padding(vertical = modulePadding),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only the first header entry is used, so a series with an empty header list renders
            // without a title.
            series.header.firstOrNull()?.let {
                ModuleHeader(
                    header = it,
                    modifier = Modifier.padding(horizontal = modulePadding),
                    poiTheme = poi.poiTheme
                )
            }
            // Get our content
            val activities = seriesRelationship.relatedActivities(index, poi)

            // Save empty state
            val emptyState = series.emptyStateMessage
            // With no activities and a null empty-state message, the column holds only the
            // optional header and its padding.
            if (activities.isNotEmpty()) {
                // The Parent case is matched explicitly, and every other relationship type shares
                // the horizontal layout.
                when (seriesRelationship) {
                    // For parent, show vertical list of larger cards
                    ActivityRelationshipType.Parent -> {
                        // The horizontal padding sits on the column itself because it does not
                        // scroll, and the bottom padding keeps the last card off the next series.
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = modulePadding).padding(bottom = modulePadding),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Every card is composed eagerly, and each uses the host point of
                            // interest's theme rather than the activity's own.
                            activities.forEach { activity ->
                                POICardLarge(
                                    poi = activity,
                                    poiThemeOverride = poi.poiTheme,
                                    tappedGetDirections = { nav.navigateToDirections(activity) },
                                    tappedViewOnMap = { nav.navigateToViewOnMap(activity) }
                                )
                            }
                        }
                    }
                    else -> {
                        // The padding is passed as contentPadding, so the first and last cards
                        // start inset but still scroll to the screen edge.
                        LazyRow(
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(start = modulePadding, bottom = modulePadding, end = modulePadding),
                            horizontalArrangement = Arrangement.spacedBy(15.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Keying by id keeps item state attached to the same activity when the
                            // list changes, so ids must be unique within a series because the lazy
                            // layout rejects duplicate keys.
                            items(
                                count = activities.size,
                                key = { activities[it].id },
                            ) {
                                // Get our activity
                                val activity = activities[it]

                                // Return item
                                POICardSmaller(
                                    poi = activity,
                                    modifier = Modifier.clickable { nav.navigateToActivityDetails(activity, null) },
                                    poiThemeOverride = poi.poiTheme
                                )
                            }
                        }
                    }
                }
            } else if (emptyState != null) {
                // Show an empty state
                Text(
                    text = emptyState,
                    style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
                )
            }
        }
    }
}

/**
 * Design-time preview hosted inside ContextsPreview.
 */
@Preview
@Composable
private fun POIDetailsDynamicSeriesViewPreview() {
    ContextsPreview {
    }
}
