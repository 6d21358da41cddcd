/*
 * Draws a tappable promo card that adds this media, or a collection's children, to a list. The
 * items to add are worked out first and passed, with an analytics event, to addToListModifying,
 * which hands back whether they are in a list and a callback the card calls on click. The card
 * shows the first promo entry's optional title and subtitle beside a heart, solid when in a list
 * and outlined otherwise.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.lists.AddToListModifyingView as addToListModifying
import com.zalderex.app.composables.views.shared.FullWidthCard
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularH
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidH
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MediaItemType
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.localInfo
import app.util.compat.CompatUtils

@Composable
fun MediaDetailsAddToListPromoView(media: MediaItem, deeplink: String?) {
    val mPadding = dimensionResource(R.dimen.modulePadding)
    val typography = MaterialTheme.typography
    val info = localInfo.current

    // A collection adds its non-collection children instead of itself
    val whatToAddToList = remember(media, info) {
        derivedStateOf {
            val children = media.relatedMedia?.firstOrNull()?.items(info)?.filter {
                it.type != MediaItemType.Collection
            }
            // A non-collection, or a collection with no first group or null items, adds the media
            // itself; an empty filtered list is still used as it is.
            if (media.type == MediaItemType.Collection && children != null) {
                children
            } else {
                listOf(media)
            }
        }
    }
    // Only the first promo entry is used, and with none the composable returns before drawing
    // anything.
    val saveToListPromo = media.saveToListPromo?.firstOrNull() ?: return
    addToListModifying(
        items = whatToAddToList.value,
        analyticsEvent = AnalyticsEvent.AddedToListFromMediaPromo(
            media,
            deeplink
        )
    ) { isInList, callback ->
        FullWidthCard(
            modifier = Modifier
                .padding(horizontal = mPadding)
                .padding(vertical = mPadding)
                .clickable(onClick = callback),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // weight(1f) gives the text column the width left after the icon, so long text wraps
            // instead of pushing the heart out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                saveToListPromo.title?.let {
                    Text(
                        text = it,
                        style = CompatUtils.loraBoldStyle(typography)
                    )
                }
                saveToListPromo.subtitle?.let {
                    Text(
                        text = it,
                        style = CompatUtils.secondaryStyle10(typography)
                    )
                }
            }

            FontIcon(
                icon = if (isInList) {
                    FontAwesomeSolidH.Icon.heart
                } else {
                    FontAwesomeRegularH.Icon.heart
                },
                modifier = Modifier.alignByBaseline(),
                size = 20.dp,
                color = media.mediaTheme?.accentColor() ?: colorResource(R.color.accent)
            )
        }
    }
}
