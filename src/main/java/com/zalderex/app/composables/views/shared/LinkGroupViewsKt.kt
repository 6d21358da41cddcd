/*
 * Renders groups of content links as themed rows in Compose columns. LinkGroupViews stacks one
 * LinkGroupView per group, and all of them get the same analytics module. Each group view reads
 * info, position and user from composition locals and filters its items against them. It then
 * draws an optional header, followed by either a row for each usable link or the group's
 * empty-state message.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.model.ContentObjectList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.mock.forPreview
import com.zalderex.app.service.AnalyticsNameProvider
import com.zalderex.app.service.Info
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPositionManager
import com.zalderex.app.service.localUser as LocalUserService
import com.zalderex.app.service.POIDetailsFakeModules
import com.zalderex.app.service.PositionManager
import com.zalderex.app.service.UserService
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun LinkGroupView(
    group: ContentObjectList,
    module: AnalyticsNameProvider,
    poiTheme: POITheme? = null
) {
    // These three locals feed the link filter below and are also its remember keys, so a new
    // instance of any of them rebuilds the filtered list.
    val info: Info = LocalInfo.current
    val position: PositionManager = LocalPositionManager.current
    val user: UserService = LocalUserService.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(R.dimen.modulePadding))
    ) {
        // Only the first header entry is drawn, with a 1dp bottom separator; a null or empty
        // header list draws no header.
        group.header?.firstOrNull()?.let {
            ModuleHeader(
                header = it,
                modifier = Modifier
                    .border(width = 1.dp, color = colorResource(R.color.separator), edges = setOf(Edge.Bottom))
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding))
                    .padding(top = dimensionResource(R.dimen.modulePadding))
                    .padding(bottom = 10.dp),
                poiTheme = poiTheme
            )
        }

        // Only links that pass the filter criteria and have a valid target are shown
        val links by remember(group, info, position, user) { derivedStateOf { group.items?.filter { it.meetsFilterCriteria(info, position, user) && it.isValidLink() } ?: listOf() } }
        // The empty-state message appears only when no item survives filtering, which includes a
        // null items list; a group with no message then shows nothing below its header.
        if (links.isNotEmpty()) {
            links.forEach { link ->
                val cta = link.title ?: link.cta
                val action = link.action.firstOrNull()
                if (cta != null && action != null) {
                    // Only the first action of each link is used.
                    ActionLink(action, module) { SimpleRowLink(cta, poiTheme, it) }
                }
            }
        } else {
            group.emptyStateMessage?.let {
                Text(text = it, style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
            }
        }
    }
}

/**
 * With an empty list nothing is emitted, not even an empty Column.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun LinkGroupViews(
    list: List<ContentObjectList>,
    poiTheme: POITheme? = null
) {
    if (list.isNotEmpty()) {
        Column(horizontalAlignment = Alignment.Start) {
            // Every group is given POIDetailsFakeModules.Links as its analytics name provider,
            // whatever its content.
            list.forEach { LinkGroupView(it, POIDetailsFakeModules.Links, poiTheme) }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Preview
@Composable
fun LinkGroupViewsPreview() {
    // The preview picks a mock activity whose poiLinks list is non-empty and renders it with no
    // theme.
    LinkGroupViews(HFEActivity
        .forPreview(condition = { it.poiLinks.isNotEmpty() })
        .poiLinks)
}
