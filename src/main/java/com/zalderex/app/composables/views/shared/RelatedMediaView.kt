/*
 * Renders each related-media group as its own column, reading the info, position, user and
 * navigator locals once and sharing them across every group. A group is dropped when its first
 * filter rejects the current info, position and user, or when it has no items and no empty-state
 * message. A shown group has an optional header, then either tappable item rows or its empty-state
 * text.
 */
package com.zalderex.app.composables.views.shared

import app.util.compat.CompatUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.model.ContentMediaList
import com.zalderex.app.model.meetsFilterCriteria
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser
import com.zalderex.app.themes.POITheme

@Composable
fun RelatedMediaView(content: List<ContentMediaList>?, theme: POITheme?) {
    // Returning here means nothing is emitted and no composition locals are read for a null or
    // empty list.
    if (content.isNullOrEmpty()) {
        return
    }

    val info = localInfo.current
    val position = localPosition.current
    val user = localUser.current
    val nav = LocalNav.current

    content.forEach { group ->
        // Only the first filter of a group decides whether it is shown
        val filter = group.filter?.firstOrNull()
        // A group whose filter list is null or empty skips this check and is never hidden by
        // filtering; it can still be dropped below for having nothing to show.
        if (group.filter?.isNotEmpty() == true && filter != null) {
            if (!filter.meetsFilterCriteria(info, position, user)) {
                return@forEach
            }
        }

        // Items are resolved against the current info, so the same group can yield different lists
        // as that info changes.
        val list = group.items(info)
        val emptyStateMessage = group.emptyStateMessage
        // Example: zero items and a null message drops the whole group, so even its header is not
        // drawn.
        if (list.isEmpty() && emptyStateMessage == null) {
            return@forEach
        }

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Only the first header is drawn; any further headers in the group are ignored.
            val header = group.header.firstOrNull()
            if (header != null) {
                ModuleHeader(
                    header,
                    poiTheme = theme,
                    modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding))
                )
            }

            when {
                // Items take precedence, so the empty-state message appears only when the list is
                // empty.
                list.isNotEmpty() -> {
                    list.forEach { item ->
                        MediaItemRowView(
                            item,
                            theme,
                            modifier = Modifier.clickable(onClick = {
                                nav.navigateToMediaItemDetails(item, false, null)
                            })
                        )
                    }
                }
                emptyStateMessage != null -> {
                    Text(
                        text = emptyStateMessage,
                        style = CompatUtils.tertiaryStyle15(MaterialTheme.typography),
                        modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding))
                    )
                }
            }
        }
    }
}
