// Stand-in servers: the base of the small HTTP servers in stubs/servers that stand in for the app's outside hosts
// (content API, commerce API, card tokenizer, wallet-pass backend) on this machine, at the addresses that the app's
// config names (127.0.0.1, ports 8181 to 8184). Not the real services: they serve the data files beside them.
package stubs.servers

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

abstract class HttpStandIn(val port: Int) {
    class Call(val method: String, val path: String, val query: Map<String, List<String>>, val headers: Headers, val body: ByteArray) {
        fun param(name: String) = query[name]?.firstOrNull()
        fun header(name: String): String? = headers.getFirst(name)
        fun json(): JsonNode = mapper.readTree(body.takeIf { it.isNotEmpty() } ?: "{}".toByteArray())
    }

    class Reply(val status: Int, val body: ByteArray, val type: String = "application/json")

    private var server: HttpServer? = null

    /** Answers one request. */
    abstract fun answer(call: Call): Reply

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            createContext("/") { exchange ->
                val reply = try {
                    val uri = exchange.requestURI
                    answer(Call(exchange.requestMethod, uri.rawPath.let { URLDecoder.decode(it, "UTF-8") }, query(uri.rawQuery),
                        exchange.requestHeaders, exchange.requestBody.readBytes()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    json(mapOf("message" to e.toString()), 500)
                }
                exchange.responseHeaders.add("Content-Type", reply.type)
                exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                exchange.responseBody.use { it.write(reply.body) }
            }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    companion object {
        val mapper = ObjectMapper().findAndRegisterModules()

        /** The folder of the stand-ins' data files (stubs/servers). */
        val dir = File(System.getProperty("stubs.servers.dir", "stubs/servers"))

        fun query(raw: String?): Map<String, List<String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            .groupBy({ it.first }, { it.second })

        fun json(value: Any?, status: Int = 200) = Reply(status, mapper.writeValueAsBytes(value))
        fun file(file: File, type: String) = if (file.isFile) Reply(200, file.readBytes(), type) else notFound()
        fun notFound() = Reply(404, ByteArray(0), "text/plain")
    }
}
