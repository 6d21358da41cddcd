/*
 * Shows a full-width disclaimer strip for exclusive media, with its background taken from the
 * media theme and its text colour derived from that background.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.contrastingColor
import com.zalderex.app.model.MediaItem
import app.util.compat.CompatUtils

@Composable
fun MediaDetailsExclusiveBannerView(media: MediaItem) {
    // Both the exclusive flag and a disclaimer are needed; if either is missing, nothing is drawn.
    if (!media.exclusive) return
    val exclusiveDisclaimer = media.exclusiveDisclaimer ?: return
    val bgColor = media.mediaTheme?.highlightedTagColor() ?: colorResource(R.color.accent)
    val highlightedTextStyle = CompatUtils.primaryStyle13(MaterialTheme.typography)
    // Background comes before padding in the modifier chain, so the coloured area includes the
    // padding, and the text colour is computed from the same colour by contrastingColor.
    Text(
        text = exclusiveDisclaimer,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = bgColor
            )
            .padding(
                vertical = 12.dp,
                horizontal = dimensionResource(R.dimen.modulePadding)
            ),
        color = bgColor.contrastingColor(),
        style = highlightedTextStyle
    )
}
