package com.zalderex.app.extensions

import com.zalderex.app.config.Config
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlin.math.abs

/**
 * The current time in the park's time zone.
 */
fun nowInPark(): ZonedDateTime = ZonedDateTime.now(Config.Region.zoneId)

/**
 * The latest date there is, used to sort dateless items last.
 */
val zonedDateTimeMax: ZonedDateTime = ZonedDateTime.of(java.time.LocalDateTime.MAX, ZoneOffset.UTC)
@JvmName("zonedDateTimeMaxFn")
fun getZonedDateTimeMax(): ZonedDateTime = zonedDateTimeMax

private fun ZonedDateTime.inPark(): ZonedDateTime = withZoneSameInstant(Config.Region.zoneId)
private fun ZonedDateTime.format(pattern: String): String =
    inPark().format(DateTimeFormatter.ofPattern(pattern, Config.Region.defaultLocale))

val ZonedDateTime.isInFuture: Boolean get() = isAfter(nowInPark())
@JvmName("isInFutureFn")
fun ZonedDateTime.isInFuture(): Boolean = isInFuture
@JvmName("isInFutureOf")
fun isInFuture(date: ZonedDateTime): Boolean = date.isInFuture
val ZonedDateTime.isInPast: Boolean get() = isBefore(nowInPark())
@JvmName("isInPastFn")
fun ZonedDateTime.isInPast(): Boolean = isInPast
val ZonedDateTime.isToday: Boolean get() = isSameDay(nowInPark())
@JvmName("isTodayOf")
fun isToday(date: ZonedDateTime): Boolean = date.isToday
@JvmName("isTodayFn")
fun ZonedDateTime.isToday(): Boolean = isToday
fun ZonedDateTime.isSameDay(other: ZonedDateTime): Boolean = inPark().toLocalDate() == other.inPark().toLocalDate()
@JvmName("isSameDayOf")
fun isSameDay(date: ZonedDateTime, other: ZonedDateTime): Boolean = date.isSameDay(other)
fun ZonedDateTime.isSameMonthAs(other: ZonedDateTime): Boolean =
    inPark().year == other.inPark().year && inPark().month == other.inPark().month
fun isSameYear(date: ZonedDateTime, other: ZonedDateTime): Boolean = date.inPark().year == other.inPark().year
fun ZonedDateTime.isInFutureOrToday(): Boolean = isToday || isInFuture
@JvmName("isInFutureOrTodayOf")
fun isInFutureOrToday(date: ZonedDateTime): Boolean = date.isInFutureOrToday()

/**
 * Midnight of the same day, in the park's time zone.
 */
val ZonedDateTime.truncatedAtDay: ZonedDateTime get() = inPark().truncatedTo(ChronoUnit.DAYS)

/**
 * Seconds between this time and now, without sign.
 */
fun ZonedDateTime.getAbsoluteSecondsToNow(): Long = abs(ChronoUnit.SECONDS.between(this, ZonedDateTime.now()))
@JvmName("absoluteSecondsToNowOf")
fun getAbsoluteSecondsToNow(date: ZonedDateTime): Long = date.getAbsoluteSecondsToNow()

fun Date.isLessThanXDaysAgo(days: Int): Boolean =
    Instant.now().minus(days.toLong(), ChronoUnit.DAYS).isBefore(toInstant())

// Keys and query values of the content API: 2024-05-31
val ZonedDateTime.asDBFormat: String get() = format("yyyy-MM-dd")
@JvmName("asDBFormatFn")
fun ZonedDateTime.getAsDBFormat(): String = asDBFormat
// Date keys of the commerce pricing API: 05/31/2024
val ZonedDateTime.asUsDate: String get() = format("MM/dd/yyyy")
@JvmName("asUsDateOf")
fun getAsUsDate(date: ZonedDateTime): String = date.asUsDate
val ZonedDateTime.timeWithAmPm: String get() = format("h:mm a")
@JvmName("timeWithAmPmFn")
fun ZonedDateTime.getTimeWithAmPm(): String = timeWithAmPm
fun ZonedDateTime.getTime24h(): String = format("HH:mm")
fun getTimeSlotFormat(date: ZonedDateTime): String = date.format("h:mm")
val ZonedDateTime.asDay: String get() = format("d")
val ZonedDateTime.monthDay: String get() = format("MMM d")
val ZonedDateTime.dayOfWeekAsString: String get() = inPark().dayOfWeek.getDisplayName(TextStyle.SHORT, Config.Region.defaultLocale)
val ZonedDateTime.dayOfWeekOneLetter: String get() = inPark().dayOfWeek.getDisplayName(TextStyle.NARROW, Config.Region.defaultLocale)
val ZonedDateTime.dayOfWeekMonthDayYear: String get() = format("EEEE, MMMM d, yyyy")
val ZonedDateTime.hfeMonthYear: String get() = format("MMMM yyyy")
@JvmName("hfeMonthYearFn")
fun ZonedDateTime.getHfeMonthYear(): String = hfeMonthYear
fun ZonedDateTime.getHfeMonthDayYear(): String = format("MMMM d, yyyy")
fun getAsMonthDayYear(date: ZonedDateTime): String = date.format("MMMM d, yyyy")
fun ZonedDateTime.getAsShorterMonthDayYear(): String = format("MMM d, yyyy")
fun ZonedDateTime.getHfeShortMonthDay(): String = format("MMM d")
val ZonedDateTime.hfeShortMonthDayYear: String get() = format("MMM d, yyyy")
@JvmName("hfeShortMonthDayYearFn")
fun ZonedDateTime.getHfeShortMonthDayYear(): String = hfeShortMonthDayYear

/**
 * A concert starting at midnight is shown as a date only, otherwise with its time.
 */
val ZonedDateTime.hfeConcertDateOrDateTime: String
    get() = if (inPark().toLocalTime() == java.time.LocalTime.MIDNIGHT) format("EEE, MMM d") else format("EEE, MMM d 'at' h:mm a")
@JvmName("hfeConcertDateOrDateTimeFn")
fun ZonedDateTime.getHfeConcertDateOrDateTime(): String = hfeConcertDateOrDateTime
@JvmName("timeWithAmPmOf")
fun getTimeWithAmPm(date: ZonedDateTime): String = date.timeWithAmPm

/**
 * Reads the API's ISO-8601 times: with an offset or zone id, or without one, then in the park's
 * time zone; a date alone is midnight of that day.
 */
val String.asZonedDateTime: ZonedDateTime
    get() = runCatching { ZonedDateTime.parse(this) }
        .recoverCatching { java.time.LocalDateTime.parse(this).atZone(Config.Region.zoneId) }
        .getOrElse { java.time.LocalDate.parse(this).atStartOfDay(Config.Region.zoneId) }

/**
 * The ISO-8601 form with offset that asZonedDateTime reads back.
 */
val ZonedDateTime.asZonedDateTimeWithTimeZone: String
    get() = format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
