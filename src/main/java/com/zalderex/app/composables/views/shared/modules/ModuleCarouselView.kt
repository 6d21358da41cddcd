/*
 * Draws a module's content as a row of cards that scrolls sideways and snaps to each card.
 * ModuleCarouselView filters the module's contents using the info, position and user composition
 * locals, and draws nothing when no item passes. Each item that passes becomes a
 * ModuleCarouselItemView card. The card shows an image, an optional property bar over it, a title
 * and a two-line subtitle. Items that have at least one action are wrapped in ActionLink, which
 * hands back the click handler that makes the card clickable.
 */
package com.zalderex.app.composables.views.shared.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.composables.views.shared.PropertyBarView
import com.zalderex.app.composables.views.shared.PropertyBarViewSize
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.mock.MockModuleCarousel
import com.zalderex.app.model.ContentModule
import com.zalderex.app.model.ContentObject
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition
import com.zalderex.app.service.localUser as LocalUser
import app.util.compat.CompatUtils.tertiaryStyle14 as subtitleStyle
import app.util.compat.CompatUtils.loraBoldStyle as loraBoldStyle

@Composable
fun ModuleCarouselItemView(content: ContentObject, modifier: Modifier = Modifier) {
    // info's loaded index is searched below to match the content's property id.
    val info = LocalInfo.current
    // The card is as wide as the screen minus modulePadding on each side, the same padding the
    // LazyRow uses, so one card fills the visible width. For example, a 400dp screen with 16dp
    // padding gives a 368dp card.
    val width = LocalConfiguration.current.screenWidthDp.dp -
            dimensionResource(R.dimen.modulePadding) * 2

    // The caller's modifier comes first, so a clickable passed in covers the whole card. The clip
    // comes before the background so the white fill keeps the 4dp rounded corners.
    Column(
        modifier = modifier
            .width(width)
            .drawShadow(
                color = Color.Black,
                alpha = 0.5f,
                borderRadius = 4.dp,
                offsetY = 1.dp,
                shadowRadius = 3.dp
            )
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box stacks the property bar on top of the 150dp cropped image.
        Box {
            AsyncImage(
                model = content.image,
                contentDescription = content.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                contentScale = ContentScale.Crop
            )

            // The first property id of the content is looked up in the loaded index
            content.properties.firstOrNull()?.let { propertyId ->
                info.index?.properties?.firstOrNull { it.id == propertyId }?.let { property ->
                    val color = content.poiTheme?.propertyBarColor()
                    // The bar appears only when the content has a first property id and the index
                    // holds a property with that id. Otherwise nothing is drawn over the image.
                    // color is null when the content has no poiTheme.
                    PropertyBarView(property, PropertyBarViewSize.Medium, Modifier.align(Alignment.TopStart), color)
                }
            }
        }

        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null title or subtitle shows as empty text rather than failing.
            Text(text = content.title ?: "", style = loraBoldStyle(MaterialTheme.typography))
            // Setting both minLines and maxLines to 2 makes every subtitle two lines tall, so
            // cards with short and long subtitles stay the same height in the row.
            Text(
                text = content.subtitle ?: "",
                maxLines = 2,
                minLines = 2,
                style = subtitleStyle(MaterialTheme.typography)
            )
        }
    }
}

@Composable
fun ModuleCarouselView(module: ContentModule) {
    val info = LocalInfo.current
    val manager = LocalPosition.current
    val user = LocalUser.current
    // The filtered list is remembered with info, manager and user as keys, so it is rebuilt when
    // any of them changes. Contents that are null yield an empty list.
    val filteredContent by remember(info, manager, user) {
        derivedStateOf {
            module.contents?.filter { it.meetsFilterCriteria(info, manager, user) } ?: listOf()
        }
    }

    val modulePadding = dimensionResource(R.dimen.modulePadding)
    // With no items left after filtering, the carousel draws nothing at all, not even its padding.
    if (filteredContent.isNotEmpty()) {
        // The same list state drives both the row and the snap fling, so a fling stops on an item
        // boundary.
        val state = rememberLazyListState()
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 3.dp),
            state = state,
            contentPadding = PaddingValues(modulePadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
            flingBehavior = rememberSnapFlingBehavior(lazyListState = state)
        ) {
            // Only the first action of an item is used. Items with no actions are drawn without a
            // click handler.
            items(filteredContent) { item ->
                item.action.firstOrNull()?.let { action ->
                    ActionLink(action = action, module = module) { onClick ->
                        ModuleCarouselItemView(
                            item,
                            Modifier.clickable(onClick = onClick)
                        )
                    }
                } ?: run {
                    ModuleCarouselItemView(item)
                }
            }
        }
    }
}

/**
 * ModuleCarouselView reads three composition locals at its top, so the preview draws it inside
 * ContextsPreview with a mock module.
 */
@Preview
@Composable
private fun ModuleCarouselViewPreview() {
    ContextsPreview {
        ModuleCarouselView(module = MockModuleCarousel())
    }
}
