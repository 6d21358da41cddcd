/*
 * Draws a 210dp tall header whose image fills and is cropped to the box. Video media also get a
 * large white play icon centred over the image, placed inside VideoOrUnavailableAlert, whose
 * lambda receives a nullable click action.
 */
package com.zalderex.app.composables.views.media

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MediaItemType

@Composable
fun MediaDetailsImageHeaderView(media: MediaItem) {
    Box(
        modifier = Modifier.height(210.dp)
    ) {
        // Crop scales the image to cover the whole box and cuts off what overflows; the title
        // serves as its content description.
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = media.headerImage,
            contentDescription = media.title,
            contentScale = ContentScale.Crop
        )
        // Only the Video type gets the play overlay; other types show just the image.
        if (media.type == MediaItemType.Video) {
            VideoOrUnavailableAlert(media) {
                // align centres the icon inside the Box, and the click has no ripple.
                FontIcon(
                    modifier = Modifier
                        .align(Alignment.Center)
                        // Without a callback the play button does nothing
                        .noRippleClickable(this ?: {}),
                    icon = FontAwesomeRegularC.Icon.circlePlay,
                    size = 64.dp,
                    color = Color.White
                )
            }
        }
    }
}
