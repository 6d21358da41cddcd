/*
 * Builds the header bar of the explore screen, showing a title, a subtitle, a sort button and,
 * when filters exist, a filter button that opens a filters dialog. The title and subtitle come
 * from the search text, the selected activity list or the featured title, and the subtitle is
 * either a result count or today's date. The only local state is whether the dialog is open.
 * Filter changes flow back to the caller through setFilters, and sort changes go through
 * toggleSortOrder.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.SortOrder
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.getAsMonthDayYear
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.pluralize
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularF
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularM
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index
import com.zalderex.app.model.filters.Filters
import com.zalderex.app.model.mock.mock

@Composable
fun ExploreTitleBar(
    featuredItemsTitle: String,
    searchText: String,
    pois: List<HFEActivity>,
    unfilteredPois: List<HFEActivity>,
    filters: Filters,
    setFilters: (Filters) -> Unit,
    selectedActivityList: ActivityList?,
    sortOrder: SortOrder,
    sortDisabled: Boolean,
    toggleSortOrder: () -> Unit,
) {
    // Defaults to the featured title and is overwritten below, with search taking priority over a
    // selected list.
    var titleBarTitle = featuredItemsTitle
    // Trimming means whitespace-only text such as "   " does not count as a search, so the
    // featured or list title is shown instead.
    val isSearching = searchText.trim().isNotEmpty()
    // This is remembered across recompositions and is only set to true by the filter button.
    var isFilterShown by remember { mutableStateOf(false) }

    if (isSearching) {
        // The title is the trimmed query in curly quotes, so " pie " becomes “pie”.
        titleBarTitle = "“${searchText.trim()}”"
    } else if (selectedActivityList != null) {
        // The list's listTitle is preferred, then its title, then an empty string if both are
        // null.
        titleBarTitle = selectedActivityList.listTitle ?: selectedActivityList.title ?: ""
    }

    val titleBarSubtitle =
        if (isSearching) {
            // The count is pois.size, which is the list passed in rather than unfilteredPois. It
            // is paired with singular and plural string resources.
            pois.size.pluralize(R.string.explore_search_results_single, R.string.explore_search_results_plural)
        } else {
            // When not searching, the subtitle is the current park date formatted as month, day
            // and year.
            getAsMonthDayYear(nowInPark())
        }

    Row(
        Modifier
            .fillMaxWidth()
            .border(width = 1.dp, listOf(Edge.Bottom, Edge.Top), colorResource(R.color.separator) )
            .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isSearching) {
            // The icon appears only while searching, and the 6dp upward offset shifts it off the
            // row's vertical center.
            FontIcon(
                icon = FontAwesomeRegularM.Icon.magnifyingGlass,
                color = colorResource(R.color.accent),
                descriptionResource = R.string.accessibility_search_icon,
                modifier = Modifier
                    .offset(y = (-6).dp)
                    .padding(end = 4.dp),
                size = 20.dp,
            )
        }

        // Weight 1f lets the text column take all remaining width, which pushes the buttons to the
        // end of the row.
        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
            Text(titleBarTitle, color = Color.Black, style = CompatUtils.primaryStyle17(MaterialTheme.typography))
            Text(titleBarSubtitle, color = Color.Black, style = CompatUtils.tertiaryStyle12(MaterialTheme.typography))
        }

        // The sort button is always present, and the caller decides when it is disabled.
        HFEButton(
            text = CompatUtils.stringResource(R.string.explore_sort),
            icon = sortOrder.icon,
            onClick = toggleSortOrder,
            disabled = sortDisabled,
        )

        // When hasFilters is false, both the filter button and the nested dialog leave the
        // composition, even if isFilterShown is still true.
        AnimatedVisibility(
            visible = filters.hasFilters,
        ) {
            HFEButton(
                text = CompatUtils.stringResource(R.string.explore_filters_button),
                icon = FontAwesomeRegularF.Icon.filter,
                onClick = { isFilterShown = true },
                style = if (filters.hasActiveFilters) HFEButtonStyle.Primary else HFEButtonStyle.Secondary,
            )

            AnimatedVisibility(
                visible = isFilterShown,
                enter = fadeIn(),
            ) {
                // onDismissRequest clears isFilterShown, so a back press or outside tap closes the
                // dialog, as do FiltersView's onBack and onApply.
                Dialog(
                    onDismissRequest = { isFilterShown = false },
                    properties =
                        DialogProperties(
                            dismissOnBackPress = true,
                        ),
                ) {
                    // FiltersView is given unfilteredPois rather than the current pois.
                    FiltersView(
                        filters = filters,
                        unfilteredPOIs = unfilteredPois,
                        dismiss = { isFilterShown = false },
                        apply = { newFilters ->
                            setFilters(newFilters)
                            isFilterShown = false
                        },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun ExploreTitleBarPreview() {
    val index = Index.mock(LocalContext.current)
    // With empty search text and no selected list, the preview shows "Featured things" above
    // today's date.
    ExploreTitleBar(
        featuredItemsTitle = "Featured things",
        searchText = "",
        pois = index.activities ?: emptyList(),
        unfilteredPois = index.activities ?: emptyList(),
        filters = Filters(),
        setFilters = { },
        selectedActivityList = null,
        sortOrder = SortOrder.Alpha,
        sortDisabled = false,
        toggleSortOrder = { },
    )
}
