/*
 * Renders the details screen as a preview, for the first mock media item's id, as a non-root view.
 */
package com.zalderex.app.composables.screens.media

import androidx.compose.runtime.Composable
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.mock.mock

@Composable
fun MediaItemDetailsViewPreview() {
    MediaItem.mock().first().id.let { id ->
        MediaItemDetailsView(
            mediaId = id,
            isRootView = false,
        )
    }
}
