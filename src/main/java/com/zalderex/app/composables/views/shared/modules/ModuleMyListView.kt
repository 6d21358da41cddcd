/*
 * Shows one content module as a horizontal row of list previews, optionally topped by a header
 * that opens the lists screen. The `parkLists` flag chooses the data source: the park's
 * recommended lists from `info.index`, or the user's own lists from the lists manager. It also
 * picks which tab the header opens and whether a create-list button ends the row.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.lists.MyListsTabs
import com.zalderex.app.composables.views.lists.MyListGridPreviewView
import com.zalderex.app.composables.views.lists.CreateListButtonView
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentObject
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localMyListsManager
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser

@Composable
fun ModuleMyListView(module:ContentModule, parkLists: Boolean = false) {
    val info = localInfo.current
    val manager = localPosition.current
    val userService = localUser.current
    val listManager = localMyListsManager.current
    val nav = LocalNav.current

    val modulePadding = dimensionResource(R.dimen.modulePadding)
    val state = rememberLazyListState()

    // `derivedStateOf` inside `remember` recomputes the lists when Compose state read inside the
    // block changes, so the row follows updates without rebuilding this composable; a null
    // `info.index` gives an empty row rather than failing.
    val lists by remember { derivedStateOf {
        if(parkLists) info.index?.lists ?: emptyList()
        else listManager.getAllLists()
    }}

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(modulePadding),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the first content object supplies the header's id, title and subtitle; when
        // `contents` is null or empty, no header is drawn and only the row shows.
        val data =  module.contents?.firstOrNull()
        if (data != null) {
            // The header's action opens the lists screen on the tab that matches this row:
            // Recommended for park lists, MyLists for the user's lists.
            ModuleHeader(
                ContentObject.forHeader(
                    data.id,
                    data.title,
                    data.subtitle,
                    action = Action(
                        type = Action.ActionType.MyLists,
                        myListsSelectedTab = if(parkLists) MyListsTabs.Recommended else MyListsTabs.MyLists
                    ),
                    ctaTitle = stringResource(id = R.string.lists_view_all)
                ),
                modifier = Modifier
                    .padding(horizontal = modulePadding)
                    .padding(top = modulePadding)
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Horizontal content padding equals `modulePadding`, so the first and last cards line
            // up with the header's horizontal padding while still scrolling to the edge.
            LazyRow (
                state = state,
                contentPadding = PaddingValues(start = modulePadding, top = 4.dp, end = modulePadding, bottom = modulePadding),
                horizontalArrangement = Arrangement.spacedBy(modulePadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every preview shares the null content type, so they all reuse the same item
                // slots; each is drawn with the fixed size value 150f.
                items(lists, contentType = { null }) {
                    MyListGridPreviewView(it, 150f)
                }

                // Only the user's own lists end with a create button; after a list is created, its
                // id is used to navigate straight to that list.
                if(!parkLists) {
                    item {
                        CreateListButtonView(onCreate = {
                            nav.navigateToMyList(it.id)
                        }) {
                        }
                    }
                }
            }
        }
    }
}
