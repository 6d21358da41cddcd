/*
 * Draws the top bar of a media detail screen, placed under the status bar over a vertical gradient
 * that fades from dark to clear. A back button sits at the start of the row. For every media type
 * except Collection, a heart button sits at the far end. Both buttons take their styles from the
 * item's mediaTheme. When the theme is null, or has no style set, they fall back to the default
 * Primary and Secondary styles.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.CircleBackButton
import com.zalderex.app.composables.views.components.CircleButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.lists.AddToListModifyingView as addToListModifying
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularH
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidH
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MediaItemType

@Composable
fun renderNavBar(media: MediaItem, isRootView: Boolean = false)
{
	val nav = LocalNav.current
	val scope = rememberCoroutineScope()
	val context = LocalContext.current

	// fades from half-transparent black to fully transparent
	Row(
		modifier = Modifier
			.background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.5F), Color.Black.copy(alpha = 0F))))
			.statusBarsPadding()
			.padding(15.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
	)
	{
		val mediaTheme = media.mediaTheme
		// A null theme, or a theme whose primaryButtonStyle is null, gives HFEButtonStyle.Primary.
		val primaryButtonStyle = mediaTheme?.primaryButtonStyle ?: HFEButtonStyle.Primary

		CircleBackButton(style = primaryButtonStyle, onClick = { nav.navigateBack() })

		// The weighted spacer takes all the free width, which pushes the heart button to the end
		// of the row; without it both buttons would sit together at the start.
		Spacer(Modifier.weight(1F))

		if (media.type != MediaItemType.Collection)
		{
			// The lambda gets an active flag and a callback from addToListModifying: the heart is
			// solid when the flag is true and outlined otherwise, and a tap runs that callback.
			addToListModifying(listOf(media))
			{ isActive, callback ->
				val mediaItemTheme = media.mediaTheme
				val secondaryButtonStyle = mediaItemTheme?.secondaryButtonStyle ?: HFEButtonStyle.Secondary

				CircleButton(
					style = secondaryButtonStyle,
					icon = if (isActive) { FontAwesomeSolidH.Icon.heart } else { FontAwesomeRegularH.Icon.heart },
					onClick = callback,
				)
			}
		}
	}
}
