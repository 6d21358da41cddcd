/*
 * Renders a module's first content list as a column with an optional header and one tappable card
 * per item. Items are filtered against the info, position and user read from composition locals.
 * When no item passes the filter, the list's empty-state message is shown instead of cards. Each
 * card is built only from its item's first action. ActionLink receives that action and the module,
 * and the card's click calls the callback that ActionLink hands to its content lambda.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.FullWidthCard
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentObject
import com.zalderex.app.service.AnalyticsNameProvider
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition
import com.zalderex.app.service.localUser as LocalUser
import app.util.compat.CompatUtils.tertiaryStyle15 as emptyStateTextStyle
import app.util.compat.CompatUtils.loraBoldStyle12 as loraStyleSize12

/**
 * Emits nothing when the item has no action list or it is empty, because getOrNull(0) then yields
 * null and the let is skipped; any actions after the first are ignored.
 */
@Composable
fun ContentObjectFullWidthCard(content: ContentObject, module: AnalyticsNameProvider) {
    content.action?.getOrNull(0)?.let { action ->
        ActionLink(
            action = action,
            module = module,
        ) { callback ->
            FullWidthCard(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                    .clickable { callback() }
            ) {
                // The image is fixed at 48dp, cropped to fill and clipped to rounded corners; a
                // missing title becomes an empty content description.
                AsyncImage(
                    model = content.image,
                    contentDescription = content.title ?: "",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop
                )

                // weight(1f) gives the title all remaining row width, which pushes the chevron to
                // the trailing edge.
                Text(
                    text = content.title ?: "",
                    modifier = Modifier.weight(1f),
                    style = loraStyleSize12(MaterialTheme.typography)
                )
                FontIcon(
                    icon = FontAwesomeRegularC.Icon.chevronRight,
                    size = 22.dp,
                    color = colorResource(R.color.accent)
                )
            }
        }
    }
}

@Composable
fun ModuleGettingHereView(module: ContentModule) {
    val info = LocalInfo.current
    val position = LocalPosition.current
    val user = LocalUser.current
    // Returns before drawing anything when the module has no content lists or the first slot is
    // missing.
    val list = module.contentLists?.getOrNull(0) ?: return
    // Only the items that pass the current filter criteria are shown
    val filteredItems = remember(module, info, position, user) {
        derivedStateOf {
            list.items?.filter { content -> content.meetsFilterCriteria(
                info,
                position,
                user
            ) } ?: listOf()
        }
    }

    val padding = dimensionResource(id = R.dimen.modulePadding)
    val emptyStateMessage = list.emptyStateMessage

    // Example: if none of 5 items pass the filter and emptyStateMessage is null, the whole column,
    // header included, is left out; with a message, the header and the message still show.
    if (filteredItems.value.isNotEmpty() || emptyStateMessage != null) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = padding)) {
            list.header?.getOrNull(0)?.let { header ->
                ModuleHeader(
                    header = header,
                    modifier = Modifier
                        .padding(horizontal = padding)
                        .padding(top = padding, bottom = 12.dp)
                )
            }
            // This branch is reached only when emptyStateMessage is non-null, because of the outer
            // check, so the empty-string fallback does not apply here.
            if (filteredItems.value.isEmpty()) {
                Text(
                    text = emptyStateMessage ?: "",
                    style = emptyStateTextStyle(MaterialTheme.typography)
                )
            } else {
                // Cards are stacked 12dp apart in the order the filter kept them.
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    filteredItems.value.forEach { content ->
                        ContentObjectFullWidthCard(content, module)
                    }
                }
            }
        }
    }
}
