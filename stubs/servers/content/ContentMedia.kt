// Stand-in for the platform's media player (android.media.MediaPlayer, native code that Robolectric lacks): Robolectric's
// MediaPlayer shadow plays a source only when it knows its length, so this hands it the audio files that the content
// stand-in serves (data/media/*.wav, at their URLs), each with the length its WAV header gives. Any other source (a
// file the stand-in doesn't serve) fails as a source that can't be read does: setting it throws.
package stubs.servers.content

import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import stubs.servers.HttpStandIn

object ContentMedia {
    fun register(content: ContentStandIn) {
        File(HttpStandIn.dir, "content/data/media").listFiles { f -> f.extension == "wav" }?.forEach { file ->
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("http://127.0.0.1:${content.port}/media/${file.name}"),
                ShadowMediaPlayer.MediaInfo(wavMillis(file.readBytes()), 0),
            )
        }
    }

    /** The length of a WAV file: its data chunk's size over its format chunk's bytes per second. */
    private fun wavMillis(bytes: ByteArray): Int {
        val b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        var at = 12
        var byteRate = 0
        while (at + 8 <= bytes.size) {
            val id = String(bytes, at, 4)
            val size = b.getInt(at + 4)
            if (id == "fmt ") byteRate = b.getInt(at + 16)
            if (id == "data") return (size * 1000L / byteRate).toInt()
            at += 8 + size + (size and 1)
        }
        error("no data chunk")
    }
}
