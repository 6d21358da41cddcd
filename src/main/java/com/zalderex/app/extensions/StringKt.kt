package com.zalderex.app.extensions

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.text.SpannableStringBuilder
import android.util.Patterns
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.core.text.HtmlCompat
import com.zalderex.app.config.Config
import java.time.YearMonth
import java.time.ZonedDateTime

/**
 * The text of an HTML string, without its tags.
 */
fun String.stripHtml(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
@JvmName("stripHtmlOf")
fun stripHtml(text: String): String = text.stripHtml()
val String.noHtml: String get() = stripHtml()

/**
 * The HTML string as styled text, with its links removed.
 */
val String.spannedWithoutLinks: Spanned
    get() {
        val spanned = SpannableStringBuilder(HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT))
        spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { spanned.removeSpan(it) }
        return spanned
    }
@JvmName("spannedWithoutLinksOf")
fun getSpannedWithoutLinks(text: String): Spanned = text.spannedWithoutLinks

/**
 * The styled text with its bold, italic and underline spans.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    append(this@toAnnotatedString.toString())
    getSpans(0, length, Any::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
        }
    }
}

/**
 * The text with every occurrence of the highlight in the given style.
 */
fun highlightWord(text: String, highlight: String, style: SpanStyle): AnnotatedString = buildAnnotatedString {
    var index = 0
    while (highlight.isNotEmpty()) {
        val found = text.indexOf(highlight, index)
        if (found < 0) break
        append(text.substring(index, found))
        withStyle(style) { append(highlight) }
        index = found + highlight.length
    }
    append(text.substring(index))
}

fun boldHighlight(text: String, highlight: String): AnnotatedString =
    highlightWord(text, highlight, SpanStyle(fontWeight = FontWeight.Bold))

/**
 * Fills the {name} placeholders of a route with the values, URL-encoded; null gives "". A query argument that
 * the values don't name is left out of the route, so the destination's default applies.
 */
fun String.replaceArgs(args: Map<String, Any?> = emptyMap()): String =
    args.entries.fold(this) { route, (key, value) ->
        route.replace("{$key}", android.net.Uri.encode(value?.toString() ?: ""))
    }.let { route ->
        val query = route.substringAfter('?', "").split('&').filter { it.isNotEmpty() && '{' !in it }
        route.substringBefore('?') + query.joinToString("&").let { if (it.isEmpty()) "" else "?$it" }
    }

val String.lowercased: String get() = lowercase(Config.Region.defaultLocale)

fun String.getAsInt(): Int? = trim().toIntOrNull()

fun String?.getAsSingleListItem(): List<String>? = this?.let { listOf(it) }

/**
 * "true", "yes" and "1" are true; anything else is false.
 */
fun String.getBooleanValue(): Boolean = trim().lowercase() in listOf("true", "yes", "1")

fun String.isAllDigits(): Boolean = all { it.isDigit() }

val String.containsAtLeast8Characters: Boolean get() = length >= 8
val String.containsLowerCaseLetters: Boolean get() = any { it.isLowerCase() }
val String.containsUpperCaseLetters: Boolean get() = any { it.isUpperCase() }
val String.containsNumber: Boolean get() = any { it.isDigit() }
val String.containsSpecialCharacter: Boolean get() = any { !it.isLetterOrDigit() && !it.isWhitespace() }
@JvmName("containsAtLeast8CharactersFn")
fun String.getContainsAtLeast8Characters(): Boolean = containsAtLeast8Characters
@JvmName("containsLowerCaseLettersFn")
fun String.getContainsLowerCaseLetters(): Boolean = containsLowerCaseLetters
@JvmName("containsUpperCaseLettersFn")
fun String.getContainsUpperCaseLetters(): Boolean = containsUpperCaseLetters
@JvmName("containsNumberFn")
fun String.getContainsNumber(): Boolean = containsNumber
@JvmName("containsSpecialCharacterFn")
fun String.getContainsSpecialCharacter(): Boolean = containsSpecialCharacter

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(trim()).matches()

/**
 * At least 8 characters with a lower-case and an upper-case letter, a number and a special
 * character.
 */
fun String.isValidPassword(): Boolean =
    containsAtLeast8Characters && containsLowerCaseLetters && containsUpperCaseLetters && containsNumber && containsSpecialCharacter

fun String.isValidName(): Boolean = trim().isNotEmpty() && none { it.isDigit() }

fun String.isValidPhoneNumber(): Boolean = filter { it.isDigit() }.length in 10..15

fun String.isValidSeasonPass(): Boolean = Regex(Config.Others.passValidationRegex).matches(trim())

fun String.isValidCVV(): Boolean = length in 3..4 && isAllDigits()

/**
 * A card number that passes the Luhn check.
 */
fun String.isValidCreditCardNumber(): Boolean {
    val digits = filter { !it.isWhitespace() && it != '-' }
    if (digits.length !in 12..19 || !digits.isAllDigits()) return false
    val sum = digits.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum()
    return sum % 10 == 0
}

/**
 * "MM/YY" of this month or a later one.
 */
fun String.isValidCCExpiration(): Boolean {
    val parts = split("/")
    val month = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return false
    val year = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: return false
    if (parts.size != 2 || month !in 1..12) return false
    return !YearMonth.of(2000 + year, month).isBefore(YearMonth.now(Config.Region.zoneId))
}

/**
 * True now, between the two times; a missing bound doesn't limit.
 */
fun withinRange(start: ZonedDateTime?, end: ZonedDateTime?): Boolean {
    val now = nowInPark()
    return (start == null || !now.isBefore(start)) && (end == null || !now.isAfter(end))
}
