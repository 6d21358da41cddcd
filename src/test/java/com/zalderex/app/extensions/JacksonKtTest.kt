/*
 * Checks hfeApiMapper's reading rules: unknown fields, enum letter case, unmatched enum values and
 * times without an offset, plus a write-and-read round trip.
 */
package com.zalderex.app.extensions

import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MediaItemType
import com.zalderex.app.model.ParkHours
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the mapper that reads every API reply (hfeApiMapper). */
@RunWith(RobolectricTestRunner::class)
class JacksonKtTest {

    @Test
    fun unknownFieldsAreSkippedAndEnumsReadInAnyCaseOrAsNull() {
        // comesLater is unknown to MediaItem and is skipped. VIDEO matches Video despite its case,
        // and hologram matches no value, so it reads as null.
        val items = hfeApiMapper.readValue(
            """[{"id":"m1","type":"VIDEO","comesLater":{"a":[1]}},{"id":"m2","type":"hologram"}]""",
            Array<MediaItem>::class.java
        )
        assertEquals(listOf(MediaItemType.Video, null), items.map { it.type })
    }

    @Test
    fun timesWithoutAnOffsetAreInTheParksZoneAndWrittenBackInAFormTheyReadFrom() {
        val hours = hfeApiMapper.readValue(
            """{"from":"2026-07-04T10:00:00-04:00","to":" 2026-07-04T18:00:00 "}""", ParkHours::class.java
        )
        assertEquals(ZonedDateTime.parse("2026-07-04T10:00:00-04:00").toInstant(), hours.from?.toInstant())
        // The trimmed 18:00 is taken in America/New_York. On that July day the zone is at -04:00,
        // which gives 22:00 UTC.
        assertEquals(ZonedDateTime.of(2026, 7, 4, 18, 0, 0, 0, ZoneId.of("America/New_York")).toInstant(), hours.to?.toInstant())
        // Written out and read again, both times keep their instants.
        val back = hfeApiMapper.readValue(hfeApiMapper.writeValueAsString(hours), ParkHours::class.java)
        assertEquals(listOf(hours.from?.toInstant(), hours.to?.toInstant()), listOf(back.from?.toInstant(), back.to?.toInstant()))
    }
}
