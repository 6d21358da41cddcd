package com.zalderex.app.composables.screens.lists

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The screen of one list, by id: the view model reads the same "listId" argument from the route
 * and resolves it to a saved list or a park list.
 */
@Composable
fun MyListView(listId: String) {
    val viewModel = hiltViewModel<MyListMapAndListViewModel>()
    MyListMapAndListView(viewModel.currentList)
}
