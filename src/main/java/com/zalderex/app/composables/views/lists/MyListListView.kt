/*
 * Shows a saved or park list inside a bottom sheet: a header with the title, an optional rename
 * icon and a subtitle, Activities/Completed tabs for MyList instances, then either an empty-state
 * message or an edit/sort bar above a lazily built column of items. MyListListView owns the tab,
 * sort order, sort-button and editing state and passes it to MyListListEditSortBar as plain values
 * plus callbacks, so the bar changes nothing by itself. Items are re-read for the chosen tab
 * whenever the lists manager's lastUpdatedValue changes, then sorted with the comparator of the
 * current SortOrder. Effects keep the sort order valid for the current items and location, and
 * leave edit mode when the tab changes.
 */
package com.zalderex.app.composables.views.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.lists.MyListTab
import com.zalderex.app.composables.screens.lists.RenameListButtonView
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.shared.BottomSheetHandle
import com.zalderex.app.composables.views.shared.SortOrder
import com.zalderex.app.composables.views.shared.TopTabBarView as TopTabBar
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularP
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularT
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.MyList
import com.zalderex.app.model.MyListBase
import com.zalderex.app.model.MyListItem
import com.zalderex.app.model.ParkList
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localMyListsManager as LocalMyListsManager
import com.zalderex.app.service.localPosition as LocalPositionManager
import com.zalderex.app.service.localSnackbarHostState as LocalSnackbarHostState
import app.util.compat.CompatUtils

@Composable
fun MyListListView(
    list: MyListBase,
    toggleBottomSheet: () -> Unit,
    setSelectedActivityOnMap: (HFEActivity) -> Unit,
    modifier: Modifier = Modifier,
    tappedGetDirections: (HFEActivity) -> Unit
) {
    val info = LocalInfo.current
    // Returns before emitting any UI when info has no index, so the sheet body stays blank until
    // index data exists; the distance check below needs that index.
    val index = info.index ?: return
    val position = LocalPositionManager.current
    val listManager = LocalMyListsManager.current
    val toasts = LocalSnackbarHostState.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val nav = LocalNav.current

    // Starts on Activities wrapping the given list; for lists that are not MyList no tab bar is
    // drawn, so the tab never leaves Activities.
    var selectedTab by remember { mutableStateOf<MyListTab>(MyListTab.Activities(list)) }

    // Recomputed whenever the saved lists change
    val items by remember(listManager.lastUpdatedValue) {
        // The remember key covers only lastUpdatedValue, but switching tabs still recomputes
        // because derivedStateOf tracks its read of the selectedTab state.
        derivedStateOf {
            // For a MyList, Activities asks for items with the flag false and Completed with true;
            // any other MyListBase returns the same items(info) for both tabs.
            when (val tab = selectedTab) {
                is MyListTab.Activities -> (tab.base as? MyList)?.items(info, false) ?: tab.base.items(info)
                is MyListTab.Completed -> (tab.base as? MyList)?.items(info, true) ?: tab.base.items(info)
            }
        }
    }

    // True when the current position is within the index; it decides whether Distance is offered
    // and chosen as the default order.
    val canShowDistance by remember {
        derivedStateOf { position.isWithin(index) }
    }

    // Initial order follows the same rule as setDefaultSortOrder, which the LaunchedEffect(Unit)
    // at the end applies again after the first composition.
    var sortOrder by remember { mutableStateOf(if (canShowDistance) SortOrder.Distance else SortOrder.Alpha) }
    var sortDisabled by remember { mutableStateOf(false) }
    var isEditing by remember { mutableStateOf(false) }

    // Keyed on items, so a new derived value is built each time the item list changes; true if at
    // least one activity has a wait time or show time.
    val hasTimes by remember(items) {
        derivedStateOf {
            items.any { item ->
                (item as? HFEActivity)?.hasWaitTimeOrShowTime(info, position) == true
            }
        }
    }

    val listState = rememberLazyListState()
    val isParkList = list is ParkList

    // Disables the sort button when possibleSortOptions returns one option or none, since cycling
    // would have nowhere to go; two or more options enable it.
    val updateSortButtonStatus: () -> Unit = {
        sortDisabled = sortOrder.possibleSortOptions(false, canShowDistance, hasTimes).size <= 1
    }

    // Only the Alpha branch refreshes sortDisabled here; when this is reached through
    // checkSortOrderConsistency, that function refreshes it right after either branch.
    val setDefaultSortOrder: () -> Unit = {
        if (canShowDistance) {
            sortOrder = SortOrder.Distance
        } else {
            sortOrder = SortOrder.Alpha
            updateSortButtonStatus()
        }
    }

    // Falls back to the default order when the current one can't be honoured, e.g. Distance while
    // the position is outside the index, or Times when no item has a wait or show time; the caller
    // passes the times flag in freshly computed.
    val checkSortOrderConsistency: (Boolean) -> Unit = { itemsHaveTimes ->
        if (sortOrder == SortOrder.Distance && !canShowDistance ||
            sortOrder == SortOrder.Times && !itemsHaveTimes
        ) {
            setDefaultSortOrder()
        }
        updateSortButtonStatus()
    }

    Column(modifier = modifier) {
        BottomSheetHandle(toggleBottomSheet = toggleBottomSheet)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                .padding(top = 9.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Header row: list title, followed by a pen icon only for a MyList whose
                // canEditName is true.
                Text(text = list.title, style = CompatUtils.secondaryStyle14(MaterialTheme.typography))

                (list as? MyList)?.let { myList ->
                    if (myList.canEditName) {
                        // RenameListButtonView hands its click action to the content lambda as it,
                        // which the pen icon attaches as a no-ripple click.
                        RenameListButtonView(myList) {
                            FontIcon(
                                icon = FontAwesomeRegularP.Icon.pen,
                                size = 14.dp,
                                color = colorResource(R.color.accent),
                                modifier = Modifier.noRippleClickable(it)
                            )
                        }
                    }
                }
            }

            // A MyList always shows the shared lists subtitle resource; other list types supply
            // their own via subtitle().
            val subtitle = if (list is MyList) {
                stringResource(R.string.lists_subtitle_info)
            } else {
                list.subtitle()
            }
            Text(text = subtitle, style = CompatUtils.tertiaryStyle12(MaterialTheme.typography))
        }

        (list as? MyList)?.let { myList ->
            TopTabBar(
                options = listOf(
                    MyListTab.Activities(myList),
                    MyListTab.Completed(myList)
                ),
                selected = selectedTab,
                setSelected = { selectedTab = it }
            )
        }

        // An empty tab shows only the empty-state text, with no edit/sort bar and no list.
        if (items.isEmpty()) {
            MyListListEmptyStateView(selectedTab)
        } else {
            // tappedSort first refreshes sortDisabled, then advances to the next order that next
            // allows for the current distance and times flags.
            MyListListEditSortBar(
                list = list,
                items = items,
                sortOrder = sortOrder,
                sortDisabled = sortDisabled,
                tappedSort = {
                    updateSortButtonStatus()
                    sortOrder = sortOrder.next(false, canShowDistance, hasTimes)
                },
                isEditing = isEditing,
                setIsEditing = { isEditing = it }
            )

            // Re-sorts when the tab, sort order, location or saved lists change; the location key
            // keeps Distance order current as the user moves.
            val sortedItems by remember(selectedTab, sortOrder, position.location, listManager.lastUpdatedValue) {
                derivedStateOf {
                    items.sortedWith(sortOrder.comparatorForLists(info, position))
                }
            }

            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(bottom = 12.dp)
            ) {
                // Rows are keyed by id so their state follows the item across re-sorting;
                // LazyColumn rejects duplicate keys, so ids must be unique within the list.
                items(sortedItems, key = { it.id }) { item ->
                    MyListItemView(item, list, isEditing, scope, toasts, context, nav)
                }
            }
        }
    }

    // Runs whenever the items or distance availability change: it re-checks the sort order against
    // the new data, then scrolls back to the first row if any row exists.
    LaunchedEffect(items, canShowDistance) {
        checkSortOrderConsistency(
            items.any { item ->
                (item as? HFEActivity)?.hasWaitTimeOrShowTime(info, position) == true
            }
        )
        if (items.firstOrNull() != null) {
            listState.scrollToItem(0)
        }
    }

    // Switching tabs always leaves edit mode, so the delete option does not carry over to the
    // other tab.
    LaunchedEffect(selectedTab) {
        isEditing = false
    }

    // Runs once when the view enters composition.
    LaunchedEffect(Unit) {
        setDefaultSortOrder()
    }
}

/**
 * Left side shows an add-all control for park lists and an edit/cancel toggle for other lists; the
 * right side shows a delete-list link while editing a deletable MyList, otherwise the sort button.
 * Editing state and sort order belong to the caller and change only through setIsEditing and
 * tappedSort.
 */
@Composable
fun MyListListEditSortBar(
    list: MyListBase,
    items: List<MyListItem>,
    sortOrder: SortOrder,
    sortDisabled: Boolean,
    tappedSort: () -> Unit,
    isEditing: Boolean,
    setIsEditing: (Boolean) -> Unit
) {
    val isParkList = list is ParkList
    val fonts = MaterialTheme.typography
    rememberCoroutineScope()
    val listManager = LocalMyListsManager.current
    val nav = LocalNav.current
    val showDeleteListAlert = remember { mutableStateOf(false) }

    // Park lists get a 60dp bar with top and bottom separators; other lists get 46dp with a bottom
    // separator only.
    Row(
        modifier = Modifier
            .height(if (isParkList) 60.dp else 46.dp)
            .conditional(isParkList) { Modifier.height(60.dp) }
            .border(
                1.dp,
                if (isParkList) {
                    listOf(Edge.Top, Edge.Bottom)
                } else {
                    listOf(Edge.Bottom)
                },
                colorResource(R.color.separator)
            )
            .padding(horizontal = dimensionResource(R.dimen.modulePadding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isParkList) {
            Text(
                text = stringResource(if (isEditing) R.string.generic_cancel else R.string.generic_edit)
                    .uppercase(),
                color = colorResource(R.color.accent),
                style = CompatUtils.primaryStyle14(fonts),
                modifier = Modifier.noRippleClickable {
                    // Toggles edit mode through the caller; the label reads Cancel while editing
                    // and Edit otherwise.
                    setIsEditing(!isEditing)
                }
            )
        } else {
            // AddToListModifyingView receives every item of this list and supplies the click
            // callback that the whole icon-and-label row uses; its first lambda argument is
            // ignored.
            AddToListModifyingView(items, list) { _, callback ->
                Row(
                    modifier = Modifier.noRippleClickable(callback),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FontIcon(
                        icon = FontAwesomeRegularP.Icon.plusLarge,
                        size = 18.dp,
                        color = colorResource(R.color.accent)
                    )
                    Text(
                        text = stringResource(R.string.lists_add_all).uppercase(),
                        color = colorResource(R.color.accent),
                        style = CompatUtils.primaryStyle14(fonts)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        // While editing a MyList that cannot be deleted, the right side shows nothing: the sort
        // button appears only when not editing or for park lists.
        if (isEditing && !isParkList) {
            (list as? MyList)?.let { myList ->
                if (myList.canBeDeleted) {
                    Row(
                        modifier = Modifier.noRippleClickable {
                            showDeleteListAlert.value = true
                        },
                        horizontalArrangement = Arrangement.spacedBy(5.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.lists_delete_list).uppercase(),
                            color = colorResource(R.color.accent),
                            style = CompatUtils.primaryStyle14(fonts)
                        )
                        FontIcon(
                            icon = FontAwesomeRegularT.Icon.trashCan,
                            size = 12.dp,
                            color = colorResource(R.color.accent)
                        )
                    }
                }
            }
        } else {
            HFEButton(
                text = stringResource(R.string.explore_sort),
                disabled = sortDisabled,
                icon = sortOrder.icon,
                onClick = tappedSort
            )
        }

        // Confirming hides the dialog, deletes the list through the lists manager when it is a
        // MyList, then navigates back away from the deleted list's view; dismissing or tapping
        // Cancel only hides it.
        if (showDeleteListAlert.value) {
            AlertDialog(
                onDismissRequest = { showDeleteListAlert.value = false },
                confirmButton = {
                    val context = LocalContext.current
                    Button(onClick = {
                        showDeleteListAlert.value = false
                        (list as? MyList)?.let(listManager::deleteList)
                        nav.navigateBack()
                    }) {
                        Text(stringResource(R.string.lists_delete_list))
                    }
                },
                dismissButton = {
                    Button(onClick = { showDeleteListAlert.value = false }) {
                        Text(stringResource(R.string.generic_cancel))
                    }
                },
                title = { Text(stringResource(R.string.lists_delete_list)) },
                text = { Text(stringResource(R.string.lists_delete_list_message)) }
            )
        }
    }
}

/**
 * Picks the title and body text by tab; each when names both MyListTab cases, so a new tab type
 * would fail to compile here until it gets its own strings.
 */
@Composable
fun MyListListEmptyStateView(tab: MyListTab) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.modulePadding))
            .padding(top = 9.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val titleResId = when (tab) {
            is MyListTab.Activities -> R.string.lists_activities_empty_title
            is MyListTab.Completed -> R.string.lists_completed_empty_title
        }
        Text(
            text = stringResource(titleResId),
            textAlign = TextAlign.Center,
            style = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
        )

        val textResId = when (tab) {
            is MyListTab.Activities -> R.string.lists_activities_empty_text
            is MyListTab.Completed -> R.string.lists_completed_empty_text
        }
        Text(
            text = stringResource(textResId),
            textAlign = TextAlign.Center,
            style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
        )
    }
}
