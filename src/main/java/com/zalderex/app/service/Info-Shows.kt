/*
 * Loads show schedules by day: it reads the Info's linkedMapOne cache first, keyed by each date's
 * asDBFormat string, and calls the shows endpoint only when the cache cannot cover the whole
 * range. Parsed responses go through cacheShowDays, which fills the cache that later lookups read.
 * fetchShowsForDay relies on this by requesting one day and then reading that date back from the
 * cache. The top-level functions at the end expose the same calls with the Info passed as a
 * parameter.
 */
package com.zalderex.app.service

import androidx.compose.foundation.layout.DebugLog
import com.zalderex.app.extensions.asDBFormat
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.model.ShowDay
import com.zalderex.app.utils.Errors
import java.time.ZonedDateTime
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import ru.gildor.coroutines.okhttp.await

/**
 * Shows
 */

suspend fun Info.fetchShowsForDay(day: ZonedDateTime): ApiResult<ShowDay, Error> {
    // The list from fetchShowsForDays is discarded and the day is read back from the cache, so a
    // success whose response lacked that date still becomes a failure.
    return if (fetchShowsForDays(day, 1) is ApiResult.ApiSuccess) {
        this@fetchShowsForDay.linkedMapOne[day.asDBFormat]?.let { ApiResult.ApiSuccess(it) }
            ?: ApiResult.ApiFailure(APIErrorSystem(Errors.Content.FailedToFetchShowDay()))
    } else ApiResult.ApiFailure(APIErrorSystem(Errors.Content.FailedToFetchShowDay()))
}

suspend fun Info.fetchShowsForDays(
    startDate: ZonedDateTime,
    daysNumber: Int
): ApiResult<List<ShowDay>, Error> {
    // Starts with checking data locally
    val days = ArrayList<ShowDay>()
    var i: Long = 0

    // Collects consecutive cached days from startDate and stops at the first gap: with days 0 and
    // 1 cached and day 2 missing, a request for 3 days keeps 2 and falls through to the network.
    while (days.size < daysNumber) {
        val day = this@fetchShowsForDays.linkedMapOne[startDate.plusDays(i++).asDBFormat] ?: break
        days.add(day)
    }

    // Number of days is satisfying
    if (days.size == daysNumber) {
        // Returns only when every requested day was cached; a partial run is dropped and the full
        // range is requested again, while daysNumber 0 returns an empty success with no request.
        return ApiResult.ApiSuccess(days)
    }

    // Else making API call
    val queryUrl =
        ContentAPIEndpoints.Shows.url.toHttpUrl().newBuilder()
            .apply {
                (this@fetchShowsForDays.index?.properties?.map { it.id } ?: emptyList())
                    .forEach { addQueryParameter("parkids", it) }
            }
            .addQueryParameter("days", daysNumber.toString())
            .addQueryParameter("date", startDate.asDBFormat)
            .build()

    // The query carries one parkids parameter per property id, or none when index is null.
    val daysRequest = Request.Builder()
        .get()
        .url(queryUrl)
        .build()

    // use closes the response on every path; a failed status, a missing body or a parse error ends
    // in the failure result below.
    HttpClientConfig.standardClient.newCall(daysRequest).await().use {
        if (it.isSuccessful) {
            try {
                val showDays = hfeApiMapper.readValue(it.body!!.string(), Array<ShowDay>::class.java)
                // The result is what cacheShowDays kept, which can be shorter than daysNumber.
                return ApiResult.ApiSuccess(this@fetchShowsForDays.cacheShowDays(showDays.toList()))
            } catch (e: Exception) {
                DebugLog.error("Unable to fetch show data…", e)
            }
        }
    }

    return ApiResult.ApiFailure(APIErrorSystem(Errors.Content.FailedToFetchShowDay()))
}

fun Info.getCurrentShowDay(): ShowDay? {
    // Null when today's park-local date has not been cached.
    return this.linkedMapOne[nowInPark().asDBFormat]
}

/**
 * Days without a date are skipped, and when index is null nothing is cached and an empty list is
 * returned; each kept day loads its activities before it replaces any cached entry for the same
 * date.
 */
fun Info.cacheShowDays(days: List<ShowDay>): ArrayList<ShowDay> {
    val showDays = ArrayList<ShowDay>()
    days.forEach { day ->
        val date = day.date
        if (date != null) {
            this.index?.let {
                day.fetchActivities(it)
                this.linkedMapOne[date.asDBFormat] = day
                showDays.add(day)
            }
        }

    }
    return showDays
}

/**
 * The JVM names keep these wrappers from clashing with the extension functions, which compile to
 * the same static signature.
 */
@JvmName("fetchShowsForDayOf")
suspend fun fetchShowsForDay(info: Info, day: ZonedDateTime) = info.fetchShowsForDay(day)

@JvmName("fetchShowsForDaysOf")
suspend fun fetchShowsForDays(info: Info, startDate: ZonedDateTime, daysNumber: Int) = info.fetchShowsForDays(startDate, daysNumber)
