/*
 * Shows a media item's transcript in an expanded text block headed by the transcript label, with a
 * clock icon and the item's duration as extra header content, styled with the media theme.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.shared.ExpandedRichTextBlockView
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.model.MediaItem

@Composable
fun renderTranscript(media: MediaItem)
{
	// transcript
	media.transcriptSpanned?.takeIf { it.isNotBlank() }?.let {
		// Nothing is drawn when the transcript is null, empty or only whitespace; the first
		// argument passed to the block is null.
		ExpandedRichTextBlockView(
			null,
			stringResource(R.string.media_transcript),
			it,
			Modifier
				.padding(dimensionResource(R.dimen.modulePadding)),
			poiTheme = media.mediaTheme,
			headerAdditionalIcon = FontAwesomeRegularC.Icon.clock,
			headerAdditionalText = media.mediaDuration,
		)
	}
}
