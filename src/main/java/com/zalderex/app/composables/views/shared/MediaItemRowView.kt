/*
 * Renders one media entry as a list row: a cropped 48dp thumbnail, a text column with title,
 * highlighted tags and a short description, and an optional accent-coloured icon on the right.
 * Colours come from the optional POITheme when it is given and fall back to app colour resources
 * when it is null. MediaItemRowView passes only the highlighted tags to MediaItemTagsView, which
 * lays them out as wrapping uppercase chips.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.contrastingColor
import com.zalderex.app.extensions.stripHtml
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MediaItemTag
import com.zalderex.app.service.localInfo
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils
import java.util.Locale

@Composable
fun MediaItemRowView(
    media: MediaItem,
    theme: POITheme?,
    modifier: Modifier = Modifier
) {
    val materialTypography = MaterialTheme.typography
    val nav = LocalNav.current
    // Nothing is drawn, not even the separator, while the local info index is null.
    if (localInfo.current.index == null) return

    // Highlighted rows get the theme's light highlight or the header fill colour; other rows stay
    // transparent so the parent background shows through.
    val rowBackground = if (media.highlighted) {
        theme?.lightHighlightedBackground() ?: colorResource(R.color.headerFill)
    } else {
        colorResource(R.color.transparent)
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(rowBackground)
            .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
            .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        AsyncImage(
            model = media.thumbnail,
            contentDescription = media.title,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )

        // weight(1f) gives this column all width left after the 48dp thumbnail, the icon column
        // and the 8dp gaps, so long text wraps instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = media.title ?: "",
                style = CompatUtils.loraBoldStyle12(materialTypography)
            )

            val tags = media.allTags()
            // Tags [A (highlight), B] show only A; when no tag is highlighted the chips view is
            // skipped, so no empty row adds a 4dp gap.
            val highlightedTags = tags.filter { it.highlight }
            if (highlightedTags.isNotEmpty()) {
                MediaItemTagsView(
                    tags = highlightedTags,
                    theme = theme,
                )
            }

            // HTML markup is stripped first; a null description adds no Text and no spacing.
            media.shortDescription?.stripHtml()?.let { shortDescription ->
                Text(
                    text = shortDescription,
                    style = CompatUtils.tertiaryStyle14(materialTypography),
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.End
        ) {
            val iconName = media.icon
            // The right column is always laid out but stays empty when the item has no icon.
            if (iconName != null) {
                val accentColor = theme?.accentColor() ?: colorResource(R.color.accent)
                FontIcon(
                    code = iconName,
                    size = 20.dp,
                    color = accentColor
                )
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MediaItemTagsView(
    tags: List<MediaItemTag>,
    theme: POITheme?,
    modifier: Modifier = Modifier
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.Center
    ) {
        tags.forEach { tag ->
            val foregroundColor = if (tag.highlight) {
                theme?.highlightedTagColor() ?: colorResource(R.color.accent)
            } else {
                colorResource(R.color.cardDetailsIcon)
            }
            Text(
                text = tag.tag.uppercase(Locale.ROOT),
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(foregroundColor)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = foregroundColor.contrastingColor(),
                style = CompatUtils.primaryStyle10(MaterialTheme.typography),
            )
        }
    }
}
