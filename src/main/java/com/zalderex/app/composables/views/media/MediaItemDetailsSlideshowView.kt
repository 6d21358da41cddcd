/*
 * Shows a media item's slideshow images as a two-column grid of tappable thumbnails, collapsed to
 * the first six, with a toggle that reveals the rest. MediaItemDetailsSlideshowView keeps only
 * images that are present and checks the item's first filter against local info, position and
 * user. It then deals the visible photos alternately into two SlideshowColumn calls. When there
 * are more than six photos it overlays a fade gradient and a toggle row. The remembered expanded
 * flag drives the visible list, paddings, gradient and label, and tapping a thumbnail opens
 * SlideshowActivity on that photo.
 */
package com.zalderex.app.composables.views.media

import android.content.Intent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.activities.SlideshowActivity
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularA
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.meetsFilterCriteria
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition
import com.zalderex.app.service.localUser as LocalUser
import app.util.compat.CompatUtils
import kotlinx.coroutines.launch

/**
 * Used as the gap between the two columns and between images in a column, and subtracted once when
 * halving the width.
 */
private val spacing = 5.dp

@Composable
fun MediaItemDetailsSlideshowView(media: MediaItem) {
    val i = LocalInfo.current
    val l = LocalPosition.current
    val u = LocalUser.current

    // Keyed on media so a new item recomputes the list; a null slideshowImages yields an empty
    // list, which hides the whole view at the isNotEmpty check.
    val photos: List<ContentObject> by remember(media) { derivedStateOf { media.slideshowImages?.filter { it.image != null } ?: listOf() } }
    val initial = 6
    // Serves as both the collapsed gradient height and the expanded bottom padding and offset, so
    // the toggle row gets that much room below the grid.
    val maxHeight = 40
    val bottomSpacing = 20
    var expanded: Boolean by remember { mutableStateOf(false) }
    // Rebuilt on each recomposition from expanded, so toggling switches between the first six and
    // all photos.
    val visible: List<ContentObject> = if (expanded) photos else photos.take(initial)
    // Negative when there are fewer than six photos, for example 4 photos gives -2, but
    // hasMoreImages is then false so the count is never shown; 9 photos gives 3.
    val howMany: Int by remember(media) { derivedStateOf { photos.size - initial } }
    val hasMoreImages: Boolean by remember(media) { derivedStateOf { howMany > 0 } }

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val modulePadding = dimensionResource(R.dimen.modulePadding)
    val maxWidth = screenWidth - (modulePadding * 2)
    // Two equal columns share the width left after one gap, for example a 360dp screen with 16dp
    // module padding gives (328 - 5) / 2 = 161.5dp.
    val imageWidth by remember { derivedStateOf { (maxWidth - spacing) / 2 } }

    if (photos.isNotEmpty()) {
        val filter = media.filter?.firstOrNull()
        // Only the first filter is checked; a null or empty filter list always shows the
        // slideshow.
        if (filter == null || filter.meetsFilterCriteria(i, l, u)) {
            // animateContentSize animates the height change when the grid expands or collapses.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(modulePadding)
                    .padding(bottom = if (expanded) maxHeight.dp else bottomSpacing.dp)
                    .animateContentSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The larger expanded bottom padding keeps the grid clear of the toggle row, which
                // is aligned to the box's bottom edge.
                Row(
                    modifier = Modifier
                        .padding(bottom = if (expanded) 30.dp else bottomSpacing.dp),
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Even indices go left and odd go right, so photos read across rows: 0 and 1
                    // form the first row, 2 and 3 the next.
                    val left = visible.filterIndexed { i, _ -> i % 2 == 0 }
                    val right = visible.filterIndexed { i, _ -> i % 2 != 0 }
                    SlideshowColumn(media = media, imageWidth = imageWidth, items = left, all = photos)
                    SlideshowColumn(media = media, imageWidth = imageWidth, items = right, all = photos)
                }

                // When collapsed, a white gradient fading from transparent to opaque sits 20dp
                // above the bottom to fade the last row; when expanded its height is 0, so it is
                // not drawn.
                if (hasMoreImages) {
                    // Uses the item's theme accent if present, otherwise the app accent resource.
                    val c = media.mediaTheme?.accentColor() ?: colorResource(R.color.accent)
                    // empty box to show a gradient for MORE
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .offset(y = if (expanded) (maxHeight.dp) else -(bottomSpacing.dp))
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        if (expanded) Color.Transparent else Color.White.copy(alpha = 0f),
                                        if (expanded) Color.Transparent else Color.White.copy(alpha = 1f),
                                    )
                                )
                            )
                            .height(if (expanded) 0.dp else maxHeight.dp),
                    )
                    // Tapping anywhere on this full-width row flips expanded, which recomposes the
                    // grid, label and icon.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(top = if (expanded) bottomSpacing.dp else 0.dp)
                            .noRippleClickable { expanded = !expanded },
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Together with the trailing spacer of equal weight, this centres the
                        // label and icon.
                        Spacer(Modifier.weight(1f))
                        // Collapsed shows the remaining count, for example 3 for nine photos,
                        // formatted into the more string; expanded shows the less string; both are
                        // upper-cased.
                        Text(
                            text = (if (expanded) stringResource(R.string.details_about_less) else String.format(CompatUtils.stringResource(R.string.media_slideshow_more), howMany)).uppercase(),
                            color = c,
                            style = CompatUtils.primaryStyle11(MaterialTheme.typography),
                        )
                        FontIcon(
                            if (expanded) FontAwesomeRegularA.Icon.angleUp else FontAwesomeRegularA.Icon.angleDown,
                            size = 12.dp,
                            color = c,
                        )
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Draws one fixed-width column of thumbnails, each filling the width with height following the
 * image's aspect ratio.
 */
@Composable
fun SlideshowColumn(
    media: MediaItem,
    imageWidth: Dp,
    items: List<ContentObject>,
    all: List<ContentObject>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.width(imageWidth),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEach { photo ->
            AsyncImage(
                model = photo.image,
                contentDescription = photo.title ?: "",
                modifier = Modifier
                    .width(imageWidth)
                    .noRippleClickable {
                        // The launch runs in this composable's remembered scope and builds the
                        // intent only when the thumbnail is tapped.
                        scope.launch {
                            // The activity receives the media item id and the tapped photo's id
                            // under these extra keys.
                            val intent = Intent(context, SlideshowActivity::class.java).apply {
                                putExtra("mediaItemId", media.id)
                                putExtra("photoId", photo.id)
                            }
                            context.startActivity(intent)
                        }
                    },
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
