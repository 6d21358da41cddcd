package com.zalderex.app.composables.views.details

import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFESlider
import com.zalderex.app.composables.views.components.SliderStyle
import com.zalderex.app.composables.views.shared.FullWidthCard
import com.zalderex.app.extensions.asHoursMinutesSeconds
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularP
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.mock.Mock
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsTracker
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition
import com.zalderex.app.service.localUser
import com.zalderex.app.themes.POITheme
import app.util.compat.CompatUtils
import kotlinx.coroutines.delay

@Composable
fun POIDetailsInteractiveModules(poi: HFEActivity) {
    // Process data
    val filteredModules = poi.interactiveModule.filter { interactiveObject ->
        interactiveObject.meetsFilterCriteria(localInfo.current, localPosition.current, localUser.current)
    }

    // Generate the views
    if (filteredModules.isNotEmpty()) {
        // Each module that passes the filter gets its own card, and modules that fail it are
        // skipped.
        for (interactiveObject in filteredModules) {
            POIDetailsAudioPlayerView(interactiveObject, poiTheme = poi.poiTheme, dontPlay = null)
        }
    }
}

@Composable
fun POIDetailsAudioPlayerView(
    content: ContentObject?,
    modifier: Modifier = Modifier,
    analyticsEvent: AnalyticsEvent? = null, // If set, tracked the first time the play/pause button is pressed, then cleared
    poiTheme: POITheme? = null,
    dontPlay: (() -> Unit)? = null // If set, the play/pause button is rendered disabled and pressing it calls this instead of playing
) {
    // Look up the audio URL
    val audioUrl = content?.audioPlayerUrl

    // Generate the view
    if (content != null && audioUrl != null) FullWidthCard(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(bottom = dimensionResource(R.dimen.modulePadding))
    ) {
        val spacing = 10.dp
        Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
            Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                // The image is optional, and without it the weighted title column takes the whole
                // row.
                content.image?.let { image ->
                    AsyncImage(
                        model = image,
                        contentDescription = content.title ?: "",
                        modifier = Modifier.size(50.dp, 30.dp),
                        contentScale = ContentScale.Crop
                    )
                }
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(content.title ?: "", style = CompatUtils.loraBoldStyle19(MaterialTheme.typography))
                    // A blank subtitle is skipped so it adds no empty line and no extra spacing.
                    content.subtitle?.let { subtitle ->
                        if (!subtitle.isBlank()) Text(subtitle, style = CompatUtils.tertiaryStyle14(MaterialTheme.typography))
                    }
                }
            }
            AudioPlayerView(Uri.parse(audioUrl), poiTheme = poiTheme, analyticsEvent = analyticsEvent, dontPlay = dontPlay)
        }
    }
}

@Composable
fun AudioPlayerView(
    url: Uri,
    poiTheme: POITheme? = null,
    analyticsEvent: AnalyticsEvent?, // If set, tracked the first time the play/pause button is pressed, then cleared
    dontPlay: (() -> Unit)? = null // If set, the play/pause button is rendered disabled and pressing it calls this instead of playing
) {
    // Set up state
    val localContext = LocalContext.current

    var analytics by remember { mutableStateOf(analyticsEvent) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    var scrubbingTime by remember { mutableStateOf<Int?>(null) }
    var isPlaying by remember { mutableStateOf(false) }
    val errorString = stringResource(R.string.details_audio_error)
    // Remembered without a key, so one player is created per entry into the composition and keeps
    // the first url for as long as this view stays there. It is prepared in the background: the
    // prepared listener ends loading, and a source that can't be set shows the error.
    val mediaPlayer by remember { mutableStateOf(MediaPlayer().apply {
        try { setDataSource(localContext, url); prepareAsync() } catch (e: Exception) { error = errorString }
    }) }
    mediaPlayer.setScreenOnWhilePlaying(true)
    // The listeners are set again on every recomposition, so they always write to this
    // composition's state.
    mediaPlayer.setOnPreparedListener(MediaPlayer.OnPreparedListener { loading = false })
    // Returning false lets MediaPlayer go on to call its completion listener after the error.
    mediaPlayer.setOnErrorListener(MediaPlayer.OnErrorListener { _, _, _ ->
        error = errorString
        false
    })
    // Duration is in milliseconds, read once the player is prepared; negative values are clamped to
    // 0 so the slider range never becomes inverted.
    val duration by remember { derivedStateOf { if (!loading && mediaPlayer.duration > 0) mediaPlayer.duration else 0 } }
    var mediaProgress by remember { mutableStateOf(0) }
    // While the user drags, the drag value wins over the polled position, so polling can't pull
    // the thumb back mid-drag.
    val progress by remember { derivedStateOf { (scrubbingTime ?: mediaProgress).toFloat() } }
    // A view given dontPlay stays disabled even once loading has finished.
    val isDisabled by remember { derivedStateOf { loading || dontPlay != null } }

    // Refresh the UI state regularly, since MediaPlayer isn't Compose-aware
    LaunchedEffect(Unit) {
        // Polling runs every 500 ms until the view leaves the composition, which cancels this
        // loop.
        delay(500)
        while (true) {
            mediaProgress = mediaPlayer.currentPosition
            if (mediaPlayer.isPlaying != isPlaying) isPlaying = mediaPlayer.isPlaying
            delay(500)
        }
    }

    // Set up lifecycle observer
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Set up the lifecycle observer
        val observer = LifecycleEventObserver { _, event ->
            // Pause playing audio when the app is backgrounded; play starts it again from there
            if (event == Lifecycle.Event.ON_STOP && mediaPlayer.isPlaying) mediaPlayer.pause()
        }

        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            // The observer is removed before release, so a later ON_STOP can't call stop() on a
            // released player.
            lifecycleOwner.lifecycle.removeObserver(observer)
            mediaPlayer.stop() // Stop the audio
            mediaPlayer.release() // Free resources
        }
    }

    // Callback when the Play/Pause button is pressed
    val playPause: () -> Unit = {
        // Track analytics
        analytics?.let {
            // Clearing it means the event is tracked at most once per view, no matter how often
            // the button is pressed.
            AnalyticsTracker.trackEvent(it)
            analytics = null
        }

        // Start/stop playing audio
        if (dontPlay != null) dontPlay()
        else if (loading) Unit // Not prepared yet: starting now would put the player in its error state
        else if (isPlaying) mediaPlayer.pause()
        else mediaPlayer.start()

    }

    // Render the view
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        FontIcon(
            icon = if (isPlaying) FontAwesomeRegularP.Icon.pauseCircle else FontAwesomeRegularP.Icon.playCircle,
            size = 16.dp,
            color = if (isDisabled) colorResource(R.color.primaryButtonBorderDisabled) else poiTheme?.accentColor() ?: colorResource(
                R.color.accent),
            modifier = Modifier.noRippleClickable(playPause),
        )
        // When an error is set, its message takes the place of both the slider and the time label.
        error?.let { Text(it, style = CompatUtils.primaryStyle12(MaterialTheme.typography)) } ?: run {
            HFESlider(
                value = progress,
                modifier = Modifier.weight(1f).heightIn(max = 20.dp),
                valueRange = 0f..duration.toFloat(),
                style = poiTheme?.audioPlayerSlider ?: SliderStyle.AudioPlayer,
                onValueChange = { value -> scrubbingTime = value.toInt() },
                onValueChangeFinished = {
                    scrubbingTime?.let {
                        // The target is copied into mediaProgress first, so the thumb stays there
                        // instead of jumping back to the old position until the next poll.
                        mediaProgress = it
                        mediaPlayer.seekTo(it)
                    }
                    scrubbingTime = null
                },
                enabled = !isDisabled
            )
            // Both values are in milliseconds and are turned into seconds here, e.g. a progress of
            // 83500 ms becomes 83.5.
            Text(
                text = (progress / 1000).toDouble().asHoursMinutesSeconds + " / " + ((duration.toDouble()) / 1000).asHoursMinutesSeconds,
                modifier = Modifier.widthIn(min = 60.dp),
                textAlign = TextAlign.End,
                style = CompatUtils.primaryStyle12(MaterialTheme.typography)
            )
        }
    }
}

@Preview
@Composable
private fun POIDetailsAudioPlayerViewPreview() = ContextsPreview {
    // Generate the view
    POIDetailsAudioPlayerView(content = Mock.MOCK_POI1.interactiveModule[0])
}
