/*
 * Renders lists of linked points of interest on a detail screen. The generic view goes through
 * each ContentObjectList and draws an optional header. It then resolves the list's activity ids
 * against the local index and shows them as a horizontal row of small cards; tapping a card opens
 * that activity's details. When no activities resolve, it shows the list's empty-state message
 * instead, or nothing if that message is null. Two thin wrappers pass in a point's other
 * collections or its recommendations, along with that point's theme.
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
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.composables.views.shared.POICardSmaller
import com.zalderex.app.model.ContentObjectList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.activitiesFromIds
import com.zalderex.app.service.localInfo
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils

@Composable
fun POIDetailsGenericLinkedPOIsView(obj: List<ContentObjectList>?, theme: POITheme? = null) {
    // A null outer list draws nothing at all, and each inner list gets its own vertically padded
    // column.
    obj?.forEach { list ->
        val modulePadding = dimensionResource(R.dimen.modulePadding)
        val nav = LocalNav.current
        Column(modifier = Modifier.padding(vertical = modulePadding),
            verticalArrangement = Arrangement.spacedBy(15.dp)) {
            // Only the first header entry is drawn, and a list with a null or empty header shows
            // no header.
            list.header?.firstOrNull()?.let {
                ModuleHeader(
                    it,
                    modifier = Modifier.padding(horizontal = modulePadding),
                    poiTheme = theme
                )
            }
            // This is null when the list has no ids. Otherwise activitiesFromIds turns the ids
            // into activities using the current local index.
            val activities = list.activities?.let { it.activitiesFromIds(localInfo.current.index) }
            val empty = list.emptyStateMessage
            if (activities?.isNotEmpty() == true) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = modulePadding, end = modulePadding, bottom = modulePadding),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Activity ids are used as item keys, so Compose requires each id to appear
                    // only once within a list.
                    items(
                        activities,
                        key = { it.id },
                    ) {
                        POICardSmaller(it, modifier = Modifier.clickable {
                            nav.navigateToActivityDetails(it, null)
                        }, poiThemeOverride = theme)
                    }
                }
            }
            else if (empty != null) {
                // This branch runs only when no activities resolved, so a list never shows both
                // cards and its message.
                Text(text = empty, style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
            }
        }
    }
}

@Composable
fun POIDetailsOtherCollectionsView(poi: HFEActivity) {
    POIDetailsGenericLinkedPOIsView(poi.otherCollections, poi.poiTheme)
}

@Composable
fun POIDetailsRecommendedView(poi: HFEActivity) {
    POIDetailsGenericLinkedPOIsView(poi.recommendedPOIs, poi.poiTheme)
}
