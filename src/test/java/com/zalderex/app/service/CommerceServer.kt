package com.zalderex.app.service

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import java.net.InetSocketAddress
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An in-test commerce server on the port the app's config names (127.0.0.1:8182). It records every request and
 * answers each path (after /commerce/v3/) with the replies queued for it, in order; session init and refresh hand
 * out a session token, any other path answers a plain success. A test's rule: it serves during each test, which
 * starts signed out and without commerce sessions (the app's objects outlive a test).
 */
class CommerceServer : ExternalResource() {
    class Request(val method: String, val path: String, val query: String?, val headers: Map<String, String?>, val body: String) {
        fun header(name: String) = headers[name.lowercase()]
    }

    val requests = CopyOnWriteArrayList<Request>()
    private val replies = ConcurrentHashMap<String, ConcurrentLinkedQueue<Pair<Int, String>>>()
    private var sessions = 0

    private lateinit var server: HttpServer

    override fun before() {
        SessionTokenCache.sessionTokens.clear()
        SessionTokenCache.pending.clear()
        SessionTokenCache.loaded = false
        UserManager.auth = null
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 8182), 0).apply {
            createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull() }
                val request = Request(exchange.requestMethod, exchange.requestURI.rawPath, exchange.requestURI.rawQuery, headers, body)
                requests += request
                val path = request.path.removePrefix("/commerce/v3/")
                val (code, json) = replies[path]?.poll() ?: when (path) {
                    "session/init/mobile", "session/refresh" -> 200 to sessionReply("session-${++sessions}")
                    else -> 200 to """{"success":true}"""
                }
                val bytes = json.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    fun reply(path: String, json: String, code: Int = 200) {
        replies.getOrPut(path) { ConcurrentLinkedQueue() }.add(code to json)
    }

    /** The requests to a path after /commerce/v3/. */
    fun to(path: String) = requests.filter { it.path == "/commerce/v3/$path" }

    override fun after() = server.stop(0)

    companion object {
        fun sessionReply(token: String) =
            """{"success":true,"newSessionToken":"$token","newSessionExpiration":"${ZonedDateTime.now().plusHours(1)}"}"""

        /** Calls the endpoint as the app does and waits for its result. */
        fun <O> APIEndpoint<*, O>.result(): ApiResult<O?, APIError> {
            var result: ApiResult<O?, APIError>? = null
            call { result = it }
            return await { result }
        }

        /** Runs a suspending call of the app off the main thread, as its coroutines do, and waits for it. */
        fun <T> awaitSuspending(block: suspend () -> T): T {
            val job = CoroutineScope(Dispatchers.IO).async { block() }
            await { job.takeIf { it.isCompleted } }
            @OptIn(ExperimentalCoroutinesApi::class)
            return job.getCompleted()
        }

        /** Runs the main looper until [result] gives a value (at most 10 s), as the app's callbacks come back on it. */
        fun <T : Any> await(result: () -> T?): T {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                result()?.let { return it }
                Thread.sleep(5)
            }
            throw AssertionError("no result within 10 s")
        }
    }
}
