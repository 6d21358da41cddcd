/*
 * Renders a point of interest's "presented by" modules in Compose. PresentedByView walks each
 * module, shows its optional header, then either its items or an empty-state message. ItemView
 * turns each item into an image, and routes items that have an action through ActionLink so that
 * ItemImage receives a click callback.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.extensions.conditional
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.POIDetailsFakeModules

import app.util.compat.CompatUtils

@Composable
internal fun ItemImage(image: String, callback: (() -> Unit)?) {
    // Only clickable when a callback is supplied
    val modifier = Modifier.sizeIn(maxWidth = 200.dp, maxHeight = 150.dp).conditional(callback != null) {
        noRippleClickable(callback ?: {})
    }

    // The image is cropped to fill bounds capped at 200 by 150 dp, and it has an empty content
    // description.
    AsyncImage(
        model = image,
        contentDescription = "",
        contentScale = ContentScale.Crop,
        modifier = modifier
    )
}

@Composable
internal fun ItemView(item: ContentObject) {
    // An item without an image renders nothing, even if it has an action.
    val image = item.image ?: return
    // Only the first action is used, and any further actions are ignored.
    val action = item.action.firstOrNull()

    // Items with an action are wrapped in a link that supplies the click callback
    if (action == null) {
        ItemImage(image, null)
    } else {
        ActionLink(action, POIDetailsFakeModules.PresentedBy) { callback ->
            ItemImage(image, callback)
        }
    }
}

@Composable
internal fun PresentedByView(poi: HFEActivity) {
    poi.poiPresentedBy.forEach { presentedBy ->
        val modulePadding = dimensionResource(R.dimen.modulePadding)

        Column(
            modifier = Modifier.padding(vertical = modulePadding),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only the first header entry is shown, and a null or empty header list shows no
            // header.
            presentedBy.header?.firstOrNull()?.let { header ->
                ModuleHeader(
                    header = header,
                    modifier = Modifier.padding(horizontal = modulePadding),
                    poiTheme = poi.poiTheme
                )
            }

            val items = presentedBy.items
            val emptyStateMessage = presentedBy.emptyStateMessage
            // A null or empty list falls through to the message, and if that is also null the
            // column holds only the header, if there is one.
            if (!items.isNullOrEmpty()) {
                items.forEach { ItemView(it) }
            } else if (emptyStateMessage != null) {
                Text(
                    text = emptyStateMessage,
                    style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
                )
            }
        }
    }
}
