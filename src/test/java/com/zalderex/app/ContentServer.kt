package com.zalderex.app

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI

/**
 * The content API as the app's config names it (config_api_content_base_url, 127.0.0.1:8181), in the test: each
 * request is answered by [reply] (status and JSON body for the request's URI), for tests of the answers the content
 * stand-in doesn't give (server errors, broken bodies).
 */
class ContentServer(private val reply: (uri: URI) -> Pair<Int, String>) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8181), 0).apply {
        createContext("/") { exchange ->
            val (code, body) = reply(exchange.requestURI)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    override fun close() = server.stop(0)

    companion object {
        const val INDEX_PATH = "/api/destination/activitiesbysite/parkguide"

        /** Runs the main looper and Compose's state notifications until [done] holds (at most [seconds]). */
        fun idleUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + seconds * 1000L
            while (System.currentTimeMillis() < end) {
                Snapshot.sendApplyNotifications()
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                Thread.sleep(20)
            }
            return done()
        }
    }
}
