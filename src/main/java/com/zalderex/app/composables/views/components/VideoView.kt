/*
 * Plays a video from a URI string in an embedded PlayerView backed by one ExoPlayer. The player is
 * released when the view leaves the composition.
 */
package com.zalderex.app.composables.views.components

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

@Composable
fun VideoView(videoUri: String) {
    val context = LocalContext.current

    val mediaItem = MediaItem.Builder().setUri(Uri.parse(videoUri)).build()
    // remember keeps the same player across recompositions, so each recomposition does not build a
    // new one.
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }

    LaunchedEffect(mediaItem) {
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
    }

    // Keyed on Unit, this runs once, and its onDispose releases the player when the composable
    // leaves.
    DisposableEffect(Unit) { onDispose { exoPlayer.release() } }

    // The factory runs once and attaches the remembered player to the view. Playback starts when
    // the view is created.
    AndroidView(
        factory = {
            PlayerView(context).apply {
                player = exoPlayer
                setShowSubtitleButton(true)
                player?.play()
            }
        }
    )
}
