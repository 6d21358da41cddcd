package com.zalderex.app.composables.screens.lists

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalderex.app.model.MyList
import com.zalderex.app.service.localMyListsManager

/**
 * The screen of one list, by id: the view model reads the same "listId" argument from the route
 * and resolves it to a saved list or a park list. A saved list with no items shows its empty state
 * (rename, delete), read again whenever the lists change.
 */
@Composable
fun MyListView(listId: String) {
    val viewModel = hiltViewModel<MyListMapAndListViewModel>()
    val list = viewModel.currentList
    val isEmpty = remember(list, localMyListsManager.current.lastUpdatedValue) { list is MyList && list.count == 0 }
    if (isEmpty) MyListEmptyStateView(list) else MyListMapAndListView(list)
}
