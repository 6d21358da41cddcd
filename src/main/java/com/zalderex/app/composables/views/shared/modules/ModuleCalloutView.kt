/*
 * Renders a content module as a full-width callout card. The outer composable takes the module's
 * first content, skips it when the title is missing, and decides whether to wrap the card in
 * ActionLink. The card composable lays out the title, an optional subtitle and an optional icon. A
 * click handler reaches the card only through ActionLink's lambda, which then makes the card
 * clickable.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.FullWidthCard
import com.zalderex.app.extensions.conditional
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentObject
import app.util.compat.CompatUtils

// Shows the first content of the module; wraps the card in an action link when the content has an action
@Composable
fun ModuleCalloutView(module: ContentModule) {
    // Nothing renders when contents is null or empty.
    val content = module.contents?.firstOrNull() ?: return

    // A null or empty title hides the whole callout, even when a subtitle or icon is set.
    if (content.title?.isNotEmpty() == true) {
        val action = content.action.firstOrNull()
        action?.let {
            // Only the first action counts; ActionLink hands the card the click handler it uses.
            ActionLink(action = it, module = module) { onClick ->
                ModuleCalloutCardView(content, onClick)
            }
        } ?: ModuleCalloutCardView(content)
    }
}

@Composable
fun ModuleCalloutCardView(content: ContentObject, onClick: (() -> Unit)? = null) {
    FullWidthCard(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.modulePadding))
            .conditional(onClick != null) {
                clickable(onClick = onClick!!)
            }
    ) {
        // weight(1f) lets the text column take the width left over by the icon.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.weight(1f)
        ) {
            Text(text = content.title ?: "", style = CompatUtils.loraBoldStyle16(MaterialTheme.typography))
            content.subtitle?.let {
                Text(text = it, style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
            }
        }

        // The icon is drawn only when the resolver maps content.icon to a glyph.
        FontAwesomeIconResolver.resolveIcon(content.icon)?.let {
            FontIcon(
                icon = it,
                size = 20.dp,
                color = colorResource(id = R.color.accent)
            )
        }
    }
}

@Preview
@Composable
private fun ModuleCalloutViewPreview() {
    ContextsPreview {
        ComposableSingletonsModuleCalloutViewKt.homeCalloutModule()
    }
}
