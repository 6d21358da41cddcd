/*
 * Draws a media item's title in the details title color, using the primary style that CompatUtils
 * derives from the current Material typography. A null title becomes an empty Text rather than
 * being skipped, so its padding still takes space.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.dollywood.parkguide.R
import com.zalderex.app.model.MediaItem
import app.util.compat.CompatUtils

@Composable
fun renderTitle(media: MediaItem)
{
	// title
	Text(
		text = media.title ?: "",
		modifier = Modifier
			.padding(dimensionResource(R.dimen.modulePadding)),
		color = colorResource(R.color.detailsTitle),
		style = CompatUtils.primaryStyle(MaterialTheme.typography),
	)
}
