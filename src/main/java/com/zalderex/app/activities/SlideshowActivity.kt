/*
 * Shows a full-screen, swipeable, zoomable photo slideshow for one media item, with an overlay
 * holding a back button and per-photo captions. onCreate resolves the media item and its starting
 * photo from intent extras against info.mediaItems, and only then builds the Compose content. A
 * pager renders each photo with its own zoom state, while one showInfo flag, toggled by tapping
 * any photo, controls both the back-button row and the captions. Each page logs an analytics view
 * when it enters composition, and its zoom is reset once the pager settles on another page.
 */
package com.zalderex.app.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.CircleBackButton
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.extensions.asBoolString
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.Info
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.util.compat.CompatUtils

@AndroidEntryPoint(ComposeBaseActivity::class)
class SlideshowActivity : Hilt_SlideshowActivity() {
    /**
     * Injected by Hilt before onCreate reads it.
     */
    @Inject
    lateinit var info: Info

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before info is read, because the Hilt-generated base class performs field
        // injection during onCreate; reading info earlier would throw for an uninitialized
        // lateinit property.
        super.onCreate(savedInstanceState)

        val itemId = intent?.extras?.getString("mediaItemId")

        val mediaItems = info.mediaItems
        // Each failed lookup here and below finishes the activity and returns before setContent,
        // so an incomplete intent shows nothing at all.
        if (mediaItems == null) { finish(); return }

        val mediaItem = mediaItems.find { it.id == itemId }
        if (mediaItem == null) { finish(); return }

        val photos = mediaItem.slideshowImages ?: run { finish(); return }
        val photoId = intent?.extras?.getString("photoId")
        // The matched photo only fixes the starting page; the pager can still reach every
        // slideshow image.
        val photo = photos.find { it.id == photoId } ?: run { finish(); return }

        setContent {
            // Held above the pager, so one tap on any page hides or shows the overlay for every
            // page; plain remember does not survive activity recreation, so the overlay starts
            // visible again.
            var showInfo by remember { mutableStateOf(true) }
            val context = LocalContext.current

            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Black
            ) {
                // The photo came from this same list, so indexOf finds it; for example, a photoId
                // matching the third image gives initialPage 2.
                val pagerState = rememberPagerState(
                    initialPage = photos.indexOf(photo),
                    pageCount = { photos.size }
                )

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { page ->
                    val photo = photos[page]

                    // Remembered inside the page lambda, so each page zooms independently and
                    // loses its zoom state when the pager drops it from composition.
                    val zoomState = rememberZoomState()
                    AsyncImage(
                        model = photo.image,
                        contentDescription = photo.title,
                        modifier = Modifier
                            .fillMaxSize()
                            .zoomable(zoomState, onTap = { showInfo = !showInfo }),
                        onSuccess = { state -> zoomState.setContentSize(state.painter.intrinsicSize) },
                        contentScale = ContentScale.Fit
                    )
                    // A Unit key runs this once each time the page enters composition, so swiping
                    // back to a page that was disposed logs it again; a null image is logged as an
                    // empty string.
                    LaunchedEffect(Unit) {
                        AnalyticsTracker.trackEvent(
                            AnalyticsEvent.ViewedMediaItem(mediaItem, photo.image ?: "", true.asBoolString)
                        )
                    }
                    // settledPage changes only after a swipe comes to rest, so a page being
                    // dragged away keeps its zoom until the pager settles elsewhere.
                    val isActivePage = page == pagerState.settledPage
                    // Reset the zoom of pages that are no longer shown
                    LaunchedEffect(isActivePage) {
                        if (!isActivePage) {
                            zoomState.reset()
                        }
                    }
                }
                // currentPage switches partway through a swipe, before settledPage, so the caption
                // changes while the drag is still in progress.
                val activePhoto = photos[pagerState.currentPage]

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .safeContentPadding()
                ) {
                    AnimatedVisibility(visible = showInfo) {
                        Row(
                            modifier = Modifier.padding(15.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // The safe call makes the tap do nothing if no activity is found
                            // behind the composition context.
                            CircleBackButton(
                                style = mediaItem.mediaTheme?.primaryButtonStyle ?: HFEButtonStyle.Primary,
                                onClick = { context.getActivity()?.finish() }
                            )
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }

                    // One caption per photo, so captions fade between pages
                    for (c in photos) {
                        // indexOf returns the first equal element, so duplicate photos would show
                        // the same counter position.
                        val index = photos.indexOf(c)
                        // Every caption stays in composition, and visibility is decided by id, so
                        // photos that share an id would show their captions together.
                        AnimatedVisibility(
                            visible = showInfo && c.id == activePhoto.id,
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(dimensionResource(R.dimen.modulePadding)),
                                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding))
                            ) {
                                c.title?.let {
                                    Text(
                                        text = it,
                                        color = Color.White,
                                        textAlign = TextAlign.Center,
                                        style = CompatUtils.primaryStyle18(MaterialTheme.typography)
                                    )
                                }
                                // Weighted spacer pushes the counter and subtitle to the bottom
                                // while the title stays at the top.
                                Spacer(modifier = Modifier.weight(1f))
                                // The suffix appears only when a subtitle exists; with five photos
                                // on the third page, the counter reads "3/5" followed by the
                                // media_description text.
                                val description = if (c.subtitle != null) " - " + stringResource(R.string.media_description) else ""
                                Text(
                                    text = "${index + 1}/${photos.size}$description",
                                    color = Color.White,
                                    style = CompatUtils.primaryStyle6(MaterialTheme.typography)
                                )
                                c.subtitle?.let {
                                    Text(
                                        text = it,
                                        color = Color.White,
                                        style = CompatUtils.primaryStyle9(MaterialTheme.typography)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
