/*
 * Decides whether a media item can be played and shows its content, or explains why it cannot.
 * MediaActionOrUnavailableAlert checks the item's first filter and location access. It then calls
 * the caller's content lambda, passing either the real action or a replacement that opens a
 * dialog. MediaDetailsTypeContent sends audio items and slideshows to their views.
 * VideoOrUnavailableAlert supplies the action that starts video playback. The dialog flags live in
 * composition state, so tapping a replacement action triggers a recomposition that shows the
 * matching dialog.
 */
package com.zalderex.app.composables.views.media

import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.activities.VideoActivity
import com.zalderex.app.composables.views.details.POIDetailsAudioPlayerView
import com.zalderex.app.composables.views.shared.AlertOK
import com.zalderex.app.extensions.getAsBoolString
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MediaItemType
import com.zalderex.app.model.meetsFilterCriteria
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localInfo as LocalInfo
import com.zalderex.app.service.localPosition as LocalPosition
import com.zalderex.app.service.localUser as LocalUser
import kotlinx.coroutines.launch
import com.zalderex.app.composables.views.media.ComposableSingletonsMediaDetailsTypeContent.Companion.permissionsButtonText as permissionsButtonLambda
import com.zalderex.app.composables.views.media.ComposableSingletonsMediaDetailsTypeContent.Companion.noThanksButtonText as noThanksLambda
import com.zalderex.app.composables.views.media.ComposableSingletonsMediaDetailsTypeContent.Companion.permissionsTitleText as permissionsTitleLambda
import com.zalderex.app.composables.views.media.MediaItemDetailsSlideshowView as MediaItemDetailsSlideshow

/**
 * The content lambda's receiver is the action to run on tap. It is actionIfAvailable when the
 * media passes its filter; otherwise it is a lambda that records the refusal in analytics and
 * opens a dialog.
 */
@Composable
fun MediaActionOrUnavailableAlert(
    media: MediaItem,
    content: @Composable (() -> Unit)?.() -> Unit,
    actionIfAvailable: (() -> Unit)?
) {
    val info = LocalInfo.current
    val manager = LocalPosition.current
    val userService = LocalUser.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These flags are remembered, so a dialog stays open across recompositions until a button or
    // dismissal clears it.
    var showLocationPermissionAlert by remember { mutableStateOf(false) }
    var showUnavailableAlert by remember { mutableStateOf(false) }

    // With a null actualURL nothing is rendered, and neither dialog can open.
    media.actualURL?.let { url ->
        // Only the first filter decides whether the media is available
        if (
            !(media.filter?.firstOrNull()?.meetsFilterCriteria(info, manager, userService) == false)
        ) content(actionIfAvailable)
        else if (media.isGeofenced() && !manager.isAuthorized) content {
            showLocationPermissionAlert = true
            AnalyticsTracker.trackEvent(AnalyticsEvent.ViewedMediaItem(media, url, "noLocationPermission"))
        }
        else content {
            showUnavailableAlert = true
            AnalyticsTracker.trackEvent(AnalyticsEvent.ViewedMediaItem(media, url, false.getAsBoolString()))
        }
    }

    if (showLocationPermissionAlert) AlertDialog(
        onDismissRequest = { showLocationPermissionAlert = false },
        confirmButton = { Button(onClick = {
            scope.launch {
                // Opens this app's system settings page, where the user can grant location
                // permission.
                context.startActivity(
                    Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", "com.dollywood.parkguide", null)
                    }
                )
            }
            showLocationPermissionAlert = false
        }) { permissionsButtonLambda() } },
        dismissButton = { Button(onClick = { showLocationPermissionAlert = false }) { noThanksLambda() } },
        title = { permissionsTitleLambda() }
    )

    // The item's own disclaimer takes priority over the generic unavailable text.
    if (showUnavailableAlert) AlertOK(
        media.exclusiveDisclaimer ?: stringResource(R.string.media_unavailable_content),
        null,
        { showUnavailableAlert = false }
    )
}

/**
 * Only slideshow and audio items produce UI; every other type renders nothing.
 */
@Composable
fun MediaDetailsTypeContent(media: MediaItem) = when (media.type) {
    MediaItemType.Slideshow -> MediaItemDetailsSlideshow(media)
    MediaItemType.Audio -> MediaActionOrUnavailableAlert(
        media,
        {
            POIDetailsAudioPlayerView(
                content = media.action?.firstOrNull(),
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.modulePadding)),
                analyticsEvent = if (this == null) {
                    AnalyticsEvent.ViewedMediaItem(media, media.actualURL.orEmpty(), true.getAsBoolString())
                } else null,
                poiTheme = media.mediaTheme,
                dontPlay = this
            )
        },
        null
    )
    else -> {}
}

@Composable
fun VideoOrUnavailableAlert(
    media: MediaItem,
    content: @Composable (() -> Unit)?.() -> Unit
) {
    val context = LocalContext.current
    // The trailing lambda is actionIfAvailable, so the video opens only when the filter passes.
    MediaActionOrUnavailableAlert(media, content) {
        context.startActivity(
            Intent(context, VideoActivity::class.java).apply {
                // VideoActivity reads the stream address from the "url" extra; a missing URL is
                // sent as an empty string.
                putExtra("url", media.actualURL.orEmpty())
            }
        )
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.ViewedMediaItem(media, media.actualURL.orEmpty(), true.getAsBoolString())
        )
    }
}
