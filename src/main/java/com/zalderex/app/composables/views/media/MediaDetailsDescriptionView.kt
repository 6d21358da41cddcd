/*
 * Shows the media's long rich-text description in a block under the about title, drawing nothing
 * when there is no text to show.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ExpandedRichTextBlockView
import com.zalderex.app.model.MediaItem

@Composable
fun MediaDetailsDescriptionView(media: MediaItem) {
    val longDescription = media.longDescriptionSpanned ?: return
    // Whitespace-only text returns early as null does, so no titled block is drawn empty.
    if (longDescription.isBlank()) return
    ExpandedRichTextBlockView(
        null,
        text = longDescription,
        modifier = Modifier.padding(dimensionResource(R.dimen.modulePadding)),
        title = stringResource(R.string.details_about_title),
        poiTheme = media.mediaTheme
    )
}
