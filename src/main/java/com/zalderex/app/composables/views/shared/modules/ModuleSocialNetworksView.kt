/*
 * Renders the module's first content list as a centred, optional title above a row of tappable
 * icons. Each item whose action list is non-empty becomes a 38dp icon. The icon is wrapped in
 * `ActionLink` with only that item's first action. Items without actions are silently skipped. If
 * the module has no content lists, nothing is drawn.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.ContentModule

@Composable
fun ModuleSocialNetworksView(module: ContentModule) {
    // A null or empty `contentLists` returns before the column is composed.
    val list = module.contentLists?.firstOrNull() ?: return

    Column(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.modulePadding)),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the first header entry's title is used. When it is absent, no Text is emitted, so
        // the 20dp spacing applies only between the children that exist.
        val title = list.header?.firstOrNull()?.title
        if (title != null) {
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = CompatUtils.loraBoldStyle19(MaterialTheme.typography)
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(30.dp))
        {
            // A null `items` leaves the row empty. The click uses `noRippleClickable` with the
            // handler from `ActionLink`, so taps give no ripple feedback.
            list.items?.forEach { item ->
                item.action.firstOrNull()?.let { action ->
                    ActionLink(action = action, module = module) { handler: () -> Unit ->
                        FontIcon(code = item.icon, size = 38.dp, color = colorResource(R.color.accent), modifier = Modifier.noRippleClickable(handler))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun ModuleSocialNetworksViewPreview() {
    ContextsPreview {
        // With an empty `ContentModule`, the view shows whatever its default content lists yield,
        // or nothing when they are null or empty.
        ModuleSocialNetworksView(module = ContentModule())
    }
}
