/*
 * Lists the activities related to a media item as small cards, each opening that activity's detail
 * screen when tapped, and draws nothing when there are none.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.POICardSmaller
import com.zalderex.app.model.MediaItem
import com.zalderex.app.service.localInfo

@Composable
fun renderRelationshipCards(media: MediaItem)
{
	val info = localInfo.current
	val nav = LocalNav.current

	// takeIf turns an empty list into null, so the padded Column is skipped entirely rather than
	// leaving empty space below the content.
	media.relatedActivities(info)
		.takeIf { it.isNotEmpty() }
		?.let { activities ->

			Column(
				modifier = Modifier
					.padding(horizontal = dimensionResource(R.dimen.modulePadding))
					.padding(bottom = 12.dp),
				verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding)),
			)
			{
				// Each card is drawn with the media item's theme in place of the activity's own,
				// and passes null as the second navigation argument.
				activities.forEach { activity ->

					POICardSmaller(
						poi = activity,
						modifier = Modifier.clickable { nav.navigateToActivityDetails(activity, null) },
						poiThemeOverride = media.mediaTheme,
					)
				}
			}
		}
}
