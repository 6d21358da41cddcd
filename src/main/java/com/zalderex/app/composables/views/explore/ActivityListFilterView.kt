/*
 * Shows a horizontally scrolling row of category filters, one per activity list, each with an icon
 * above a one-line title. The row keeps no selection state of its own. The caller passes in the
 * selected list, receives taps through onSelect, and must recompose with the new selection for the
 * highlight to move. Each item wraps its content in TabSelectableBox and switches colors and text
 * style based on isSelected.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.TabSelectableBox
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.Index
import com.zalderex.app.model.mock.mock
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import app.util.compat.CompatUtils

@Composable
fun ActivityListFilterView(
    activityLists: List<ActivityList>,
    selectedActivityList: ActivityList? = null,
    onSelect: (ActivityList) -> Unit
) = LazyRow(contentPadding = PaddingValues(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 18.dp)) {
    // An item is highlighted when it compares equal (==) to selectedActivityList. A null selection
    // highlights nothing, and if several entries are equal, all of them are highlighted.
    items(activityLists) { list ->
        ActivityListFilterItemView(list, selectedActivityList == list) {
            onSelect(list)
            // The analytics event fires after the caller's callback on every tap, including a tap
            // on the item that is already selected.
            AnalyticsTracker.trackEvent(AnalyticsEvent.ExploreCategory(list))
        }
    }
}

@Composable
fun ActivityListFilterItemView(
    list: ActivityList,
    isSelected: Boolean,
    action: () -> Unit
) = TabSelectableBox(
    isSelected,
    action,
    Modifier
        .defaultMinSize(minWidth = 64.dp)
        .height(48.dp),
    content = {
        Column(
            modifier = Modifier
                .padding(6.dp, 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Bottom),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Screen readers get the full title, while the visible label uses titleForFilter.
            FontIcon(
                icon = list.fontAwesomeIcon,
                size = 20.dp,
                contentDescription = list.title,
                color = colorResource(
                    if (isSelected) R.color.tabBarActive else R.color.tabBarInactive
                )
            )
            // A null titleForFilter shows an empty label. The 9sp copy binds only to the tertiary
            // (unselected) style, so the selected style comes straight from primaryStyle9.
            Text(
                list.titleForFilter ?: "",
                color = colorResource(if (isSelected) R.color.tabBarActive else R.color.tabBarInactive),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (isSelected) CompatUtils.primaryStyle9(MaterialTheme.typography) else
                    CompatUtils.tertiaryStyle(MaterialTheme.typography)
                        .copy(fontSize = 9.sp)
            )
        }
    }
)

/**
 * A null activityLists in the mock index gives an empty row. Otherwise the first list is
 * preselected, and firstOrNull yields a null selection when the list is empty.
 */
@Composable
@Preview
private fun ActivityListFilterPreview() = (Index.mock(LocalContext.current)
    .activityLists ?: emptyList())
    .let { activityLists ->
        ActivityListFilterView(activityLists, activityLists.firstOrNull()) {}
    }
