/*
 * Renders an activity's catalogues as horizontally scrolling rows of cards. POIDetailsCatalogues
 * hands each catalogue, with the activity's theme, to POIDetailsCatalogueRow. That function
 * filters the items against the current info, position and user read from composition locals. It
 * then draws an optional header and either a lazy row of POIDetailsCatalogueCard items or the
 * empty-state message. Each card shows a cropped image, a title, a subtitle and an optional
 * call-to-action button wired through ActionLink.
 */
package com.zalderex.app.composables.views.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.ModuleHeader
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.ContentObjectList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.POIDetailsFakeModules
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils.tertiaryStyle14 as subtitleStyle
import app.util.compat.CompatUtils.loraBoldStyle12 as loraStyleSize12
import app.util.compat.CompatUtils.tertiaryStyle15 as altStyleSize15

@Composable
fun POIDetailsCatalogues(poi: HFEActivity) {
    // Catalogues render in list order, one row each, so an empty catalogue list draws nothing.
    poi.catalogue.forEach { catalog ->
        POIDetailsCatalogueRow(catalog, poi.poiTheme)
    }
}

@Composable
fun POIDetailsCatalogueRow(
    catalog: ContentObjectList,
    poiTheme: POITheme? = null,
) {
    val modulePadding = dimensionResource(R.dimen.modulePadding)
    // Items that fail meetsFilterCriteria are dropped before layout, and a null items list becomes
    // empty, so the check below treats it like a fully filtered catalogue.
    val validItems = catalog.items?.filter {
        it.meetsFilterCriteria(localInfo.current, localPosition.current, localUser.current)
    } ?: listOf()
    // The whole row, header included, is skipped when no item passes and there is no empty-state
    // message to show.
    if (validItems.isNotEmpty() || catalog.emptyStateMessage != null) {
        Column(
            modifier = Modifier.padding(bottom = modulePadding),
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the first header entry is drawn, and any further entries are ignored.
            catalog.header?.firstOrNull()?.also {
                ModuleHeader(
                    it,
                    modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
                    poiTheme = poiTheme
                )
            }
            if (validItems.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = modulePadding, end = modulePadding, bottom = modulePadding),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each key pairs an id with how many earlier items share it, so duplicate ids
                    // still get distinct keys: ids a, b, a give (a,0), (b,0), (a,1). Each key
                    // counts over all preceding items, so its work grows with the item's index.
                    itemsIndexed(
                        validItems,
                        key = { index, item ->
                            item.id to validItems.take(index).count { it.id == item.id }
                        }) { _, item ->
                        POIDetailsCatalogueCard(item, poiTheme)
                    }
                }
            } else {
                // This is reached only when no item passed the filter, so the message stands in
                // for the whole card row.
                catalog.emptyStateMessage?.also {
                    Text(it, style = altStyleSize15(MaterialTheme.typography))
                }
            }
        }
    }
}

@Composable
fun POIDetailsCatalogueCard(
    item: ContentObject,
    poiTheme: POITheme? = null,
) {
    val cardTitle = item.title

    // The fixed 150dp width matches the 150dp image width below, so the cropped image spans the
    // full card.
    Column(
        modifier = Modifier
            .width(150.dp)
            .drawShadow(Color.Black, 0.5f, 4.dp, offsetX = 1.dp, offsetY = 2.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        AsyncImage(
            model = item.image,
            contentDescription = cardTitle ?: "",
            modifier = Modifier.size(150.dp, 74.dp),
            contentScale = ContentScale.Crop,
        )
        Column(modifier = Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            cardTitle?.also {
                Text(it, style = loraStyleSize12(MaterialTheme.typography))
            }
            item.subtitle?.also {
                Text(it, style = subtitleStyle(MaterialTheme.typography))
            }
            // The button appears only when the item has both cta text and at least one action, and
            // only the first action is used.
            item.cta?.also { cta ->
                val action = item.action.firstOrNull()
                if (action != null) {
                    // ActionLink receives the Catalog module value and supplies the onClick passed
                    // to the button. The button falls back to the Secondary style when there is no
                    // theme or the theme gives no secondary button style.
                    ActionLink(
                        action = action,
                        module = POIDetailsFakeModules.Catalog,
                        content = { onClick ->
                            HFEButton(
                                text = cta,
                                modifier = Modifier.fillMaxWidth(),
                                icon = FontAwesomeIconResolver.resolveIcon(item.icon),
                                size = HFEButtonSize.XSmall,
                                style = poiTheme?.secondaryButtonStyle ?: HFEButtonStyle.Secondary,
                                onClick = onClick
                            )
                        },
                    )
                }
            }
        }
    }
}
