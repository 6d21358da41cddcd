/*
 * Shows every tag of a media item in a padded tag view styled with the media theme, and draws
 * nothing at all when allTags returns an empty collection.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.MediaItemTagsView
import com.zalderex.app.model.MediaItem

@Composable
fun renderTags(media: MediaItem)
{
	// tags
	media.allTags().takeIf { it.isNotEmpty() }?.let {
		MediaItemTagsView(
			tags = it,
			modifier = Modifier
				.padding(horizontal = dimensionResource(R.dimen.modulePadding))
				.padding(bottom = dimensionResource(R.dimen.modulePadding)),
			theme = media.mediaTheme,
		)
	}
}
