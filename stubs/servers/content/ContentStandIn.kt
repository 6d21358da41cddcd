// Stand-in server: the park's content API (config_api_content_base_url, 127.0.0.1:8181), not the real service. It
// serves the data files in stubs/servers/content/data (read at each request, so a changed file is seen at once).
package stubs.servers.content

import stubs.servers.HttpStandIn
import java.io.File

class ContentStandIn : HttpStandIn(8181) {
    private val data get() = File(dir, "content/data")

    override fun answer(call: Call): Reply {
        val path = call.path
        return when {
            path.startsWith("/api/destination/activitiesbysite/") -> site(path, "index.json")
            path == "/api/park/dailyschedulebytime" -> file(File(data, "shows.json"), "application/json")
            path.startsWith("/api/mobilemedia/mediabysite/") -> site(path, "media.json")
            path.startsWith("/api/scavenger/huntsbysite/") -> site(path, "hunts.json")
            path.startsWith("/api/menus/menuitemsbysite/") -> site(path, "menuitems.json")
            path == "/waittimes" -> file(File(data, "waittimes.json"), "application/json")
            else -> file(File(data, path.removePrefix("/")).takeIf { !path.contains("..") } ?: data, type(path))
        }
    }

    /** A file of the site that the path ends with (the one the data folder's site.txt names). */
    private fun site(path: String, name: String) =
        if (path.substringAfterLast('/') == File(data, "site.txt").readText().trim()) file(File(data, name), "application/json") else notFound()

    private fun type(path: String) = when (path.substringAfterLast('.')) {
        "json" -> "application/json"
        "png" -> "image/png"
        "html" -> "text/html"
        "mp4" -> "video/mp4"
        "wav" -> "audio/wav"
        else -> "application/octet-stream"
    }
}
