/*
 * Shows the user's lists as a tabbed screen with a two-column grid. MyListsView holds the selected
 * tab, asks that tab for its lists from the info service and the lists manager, and pairs the
 * lists with the tab so AnimatedContent animates between tab pages. MyListsContentView lays that
 * pair out as a lazy grid and adds a create-list tile, drawn by MyListCreateListBoxView, when the
 * tab allows creation and the manager has no lists. The nav-bar add button needs at least one
 * list, so the two create entry points never show together.
 */
package com.zalderex.app.composables.screens.lists

import app.util.compat.CompatUtils
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.lists.MyListSquareEmptyStateView as MyListGridEmptyPreview
import com.zalderex.app.composables.views.lists.MyListGridPreviewView as MyListGridPreview
import com.zalderex.app.composables.views.lists.CreateListButtonView as createListButton
import com.zalderex.app.composables.views.shared.TopTabBarView as TopTabBar
import com.zalderex.app.composables.views.shared.tabbedContentTransition
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.MyListBase
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localMyListsManager
import com.zalderex.app.service.localPosition

@Composable
fun MyListsView(initialSelectedTab: MyListsTabs = MyListsTabs.MyLists) {
	// The remembered tab survives recomposition, so initialSelectedTab only applies on first
	// composition.
	var selectedTab by remember { mutableStateOf(initialSelectedTab) }

	val info = localInfo.current
	val position = localPosition.current
	val myListsManager = localMyListsManager.current

	val nav = LocalNav.current
	val lastUpdated = myListsManager.lastUpdatedValue

	// The lists are recomputed only when the tab or the manager's lastUpdatedValue changes; any
	// other change to the manager leaves the old lists in place.
	val listItems by remember(selectedTab, lastUpdated) {
		derivedStateOf { selectedTab.lists(info, myListsManager) }
	}

	// Pairing the lists with their tab gives AnimatedContent one target, so the outgoing and
	// incoming pages each keep their own lists during the transition.
	val pageContent by remember(listItems, selectedTab) {
		derivedStateOf { listItems to selectedTab }
	}

	// This runs on every recomposition of the screen.
	nav.setTitle(stringResource(R.string.lists_title))

	nav.setNavBarButtons {
		if (localMyListsManager.current.lists.isNotEmpty()) {
			// The created list's id opens that list, and the trailing lambda receives the click
			// action that starts creation.
			createListButton(
				onCreate = { nav.navigateToMyList(it.id) }
			) {
				IconButton(onClick = it) {
					Icon(Icons.Filled.Add, contentDescription = null)
				}
			}
		}
	}

	Column(
		Modifier.fillMaxSize(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// The tabs appear in the enum's declaration order.
		TopTabBar(MyListsTabs.values().toList(), selectedTab) {
			selectedTab = it
		}
		AnimatedContent(
			targetState = pageContent,
			transitionSpec = {
				tabbedContentTransition()
			}
		) { content ->
			MyListsContentView(content)
		}
	}

}

@Composable
fun MyListsContentView(content: Pair<List<MyListBase>, MyListsTabs>) {
	val listItems by remember(content) { derivedStateOf { content.first } }
	val tab by remember(content) { derivedStateOf { content.second } }

	val moduleSpacing = dimensionResource(R.dimen.modulePadding)
	val config = LocalConfiguration.current
	// The three module spacings are the left padding, the gap between the columns and the right
	// padding. For example, a 360dp screen with 16dp spacing gives (360 - 48) / 2 = 156dp per
	// column.
	val listWidth = (config.screenWidthDp.dp - 3 * moduleSpacing) / 2
	val nav = LocalNav.current
	val gridState = rememberLazyGridState()
	val lists = localMyListsManager.current.lists
	LazyVerticalGrid(
		columns = GridCells.Fixed(2),
		Modifier
			.fillMaxSize(),
		gridState,
		PaddingValues(
			horizontal = moduleSpacing,
			vertical = moduleSpacing
		),
		verticalArrangement = Arrangement.spacedBy(moduleSpacing),
		horizontalArrangement = Arrangement.spacedBy(moduleSpacing),
	) {
		// Ids serve as lazy keys, so two lists with the same id in one tab make the grid throw.
		items(
			items = listItems,
			key = { item -> item.id },
		) { item ->
			MyListGridPreview(item, width = listWidth.value)
		}

		// This checks all of the manager's lists, not this tab's items, so the tile only appears
		// when no list exists at all.
		if (tab.showsCreate && lists.isEmpty()) {
			item {
				createListButton(
					onCreate = { nav.navigateToMyList(it.id) }
				) {
					// The whole box starts creation, without a ripple.
					MyListCreateListBoxView(listWidth, Modifier.noRippleClickable(it))
				}
			}
		}
	}
}

@Composable
fun MyListCreateListBoxView(width: Dp = 150.dp, modifier: Modifier = Modifier) {
	Column(
		modifier.width(width),
		verticalArrangement = Arrangement.spacedBy(12.dp),
		horizontalAlignment = Alignment.Start
	) {
		MyListGridEmptyPreview(
			text = stringResource(R.string.lists_empty_create),
			width = width.value,
			100f
		)

		Column(verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.Start) {
			Text(stringResource(R.string.lists_empty_new_list), maxLines = 1, style = CompatUtils.loraBoldStyle12(MaterialTheme.typography))
		}
	}
}
