// Stand-in server: the park's content API (config_api_content_base_url, 127.0.0.1:8181), not the real service. It
// serves the data files in stubs/servers/content/data (read at each request, so a changed file is seen at once; a test
// changes a copy, see copyData); the daily schedule it computes for the requested days from the templates in
// data/shows.json.
package stubs.servers.content

import com.fasterxml.jackson.databind.JsonNode
import stubs.servers.HttpStandIn
import java.io.File
import java.nio.file.Files
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class ContentStandIn : HttpStandIn(8181) {
    private var data = File(dir, "content/data")

    /** Serves a copy of the data files from now on and returns its folder: a test changes what is served in the copy. */
    fun copyData(): File = Files.createTempDirectory("content-data").toFile()
        .also { File(dir, "content/data").copyRecursively(it, overwrite = true); data = it }

    override fun answer(call: Call): Reply {
        val path = call.path
        return when {
            path.startsWith("/api/destination/activitiesbysite/") -> site(path, "index.json")
            path == "/api/park/dailyschedulebytime" -> schedule(call)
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

    /**
     * The ShowDays from [call]'s date on for its number of days, for the properties that its parkids name (all without
     * one): each property's park hours and each show's times on the days of the week that its template names (all
     * without days).
     */
    private fun schedule(call: Call): Reply {
        val start = call.param("date")?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return json(mapOf("message" to "date"), 400)
        val templates = mapper.readTree(File(data, "shows.json"))
        val zone = ZoneId.of(templates["timeZone"].asText())
        val parks = call.query["parkids"]
        fun JsonNode.wanted(day: LocalDate) = (parks == null || this["property"].asText() in parks) &&
            (this["days"] == null || this["days"].any { it.asText() == day.dayOfWeek.name.take(3) })
        // A time past midnight of the park's day ("24:30", a late show of that day) falls on the next date.
        fun at(day: LocalDate, time: String) = time.split(':').let { (h, m) -> day.atStartOfDay().plusHours(h.toLong()).plusMinutes(m.toLong()) }
            .atZone(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        fun range(day: LocalDate, hours: String) = mapOf("from" to at(day, hours.substringBefore('-')), "to" to at(day, hours.substringAfter('-')))
        val days = (call.param("days")?.toIntOrNull() ?: 1).coerceIn(1, 400)
        return json((0L until days).map { start.plusDays(it) }.map { day ->
            mapOf(
                "date" to day.atStartOfDay(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                "parkHours" to templates["parkHours"].filter { parks == null || it["property"].asText() in parks }.map {
                    when {
                        it["allDay"]?.asBoolean() == true -> mapOf("cmsKey" to it["property"].asText(), "isAllDay" to true)
                        it.wanted(day) -> mapOf("cmsKey" to it["property"].asText()) + range(day, it["hours"].asText())
                        else -> mapOf("cmsKey" to it["property"].asText())
                    }
                },
                "activities" to templates["shows"].filter { it.wanted(day) }.map {
                    mapOf("cmsKey" to it["activity"].asText(), "isDailySchedule" to true, "isFeatured" to (it["featured"]?.asBoolean() == true),
                        "isInfoHours" to (it["infoHours"]?.asBoolean() == true), "events" to it["times"].map { t -> range(day, t.asText()) })
                },
            )
        })
    }

    private fun type(path: String) = when (path.substringAfterLast('.')) {
        "json" -> "application/json"
        "png" -> "image/png"
        "html" -> "text/html"
        "mp4" -> "video/mp4"
        "wav" -> "audio/wav"
        else -> "application/octet-stream"
    }
}
