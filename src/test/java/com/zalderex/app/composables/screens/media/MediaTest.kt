package com.zalderex.app.composables.screens.media

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalderex.app.AppStarter
import com.zalderex.app.activities.SlideshowActivity
import com.zalderex.app.activities.VideoActivity
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.servers.StandInServers

/**
 * From the launcher against the content stand-in: media details, the photo slideshow, and the
 * audio (Robolectric's MediaPlayer shadow, told the stand-in's files by stubs/servers/content/ContentMedia) and video
 * (Media3's ExoPlayer, as it runs under Robolectric) that the stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaTest {
    private fun step(step: String) = AppStarter.step(step)

    private fun texts() = AppStarter.texts(AppStarter.activity)

    /** The audio player's progress bar: where it is and its end. */
    private fun progress() = AppStarter.nodes().firstNotNullOf { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) }

    @Test
    fun slideshowAudioAndVideo() {
        StandInServers.start()
        val players = mutableListOf<ShadowMediaPlayer>()
        // As the device's player does, a call in a state that doesn't allow it puts the player in its error state.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player.apply { setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE) } }
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        step("tap:Skip")

        // The home feed's slideshow item, then its first photo full screen.
        step("tap:Lantern Lake through the seasons")
        assertTrue(texts().toString(), "Lantern Lake Through the Seasons" in texts() && "PHOTOS" in texts())
        step("tap:Spring")
        assertTrue(AppStarter.activity is SlideshowActivity)
        assertTrue(texts().toString(), "Spring" in texts() && "1/3" in texts())
        step("back")

        // Audio: the Hoedown's song plays to its end.
        step("tap:Explore")
        step("tap:Search the park")
        step("type:Search the park=hoedown")
        step("tap:Hollow Hoedown")
        step("tap:Songs of the Hollow")
        assertTrue(texts().toString(), "Listen" in texts() && "00:00 / 00:00" in texts())
        assertEquals(0f, progress().current)
        step("icon:playCircle")
        AppStarter.run(5) { players.single().state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED }
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.single().state)
        assertEquals(500f, progress().range.endInclusive)
        assertEquals(500f, progress().current)
        // Back from the background, it plays again.
        step("home")
        step("icon:playCircle")
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.single().state)
        // A song that can't be read shows the error in place of the player.
        step("back")
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1:8181/media/hollow-song.wav"), IOException("unreachable"))
        step("tap:Songs of the Hollow")
        assertTrue(texts().toString(), "The audio could not be played." in texts())

        // Video: the Twister's film, played by the player activity to its end.
        step("back")
        step("back")
        step("type:Search the park=twister")
        step("tap:Ironwood Twister")
        step("tap:Behind the Twister")
        step("icon:circlePlay")
        assertTrue(AppStarter.activity is VideoActivity)
        AppStarter.run(30) { AppStarter.texts(it).count { t -> t == "00:01" } == 2 }
        assertEquals(texts().toString(), 2, texts().count { it == "00:01" })
    }
}
