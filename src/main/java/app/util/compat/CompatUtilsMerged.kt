/*
 * Gathers unrelated helpers on one stateless object. Some are small factory and listener
 * callbacks: fresh map and component instances, and a logger for model-preload failures. Others
 * are Compose helpers that assemble a scrollable modifier with overscroll and remember fixed
 * padding defaults. Two text-offset helpers ask EmojiCompat first, so an emoji is treated as one
 * unit, and fall back to BreakIterator otherwise; one looks forward from an offset, the other
 * backward from the character before it. The only fields are two values built once when the object
 * is first used.
 */
package app.util.compat

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.activity.e0_2
import androidx.annotation.StringRes
import androidx.appcompat.widget.WithHint
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableKt
import androidx.compose.foundation.gestures.m_2
import androidx.compose.foundation.k0_2
import androidx.compose.foundation.m0_2
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.o_2
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.c0_2
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiProcessor
import androidx.media3.common.ParserException
import callbacks.FailureListener
import com.dollywood.parkguide.R
import com.zalderex.app.ui.theme.BaseTypography
import com.google.android.gms.measurement.internal.h_2
import com.google.gson.internal.ObjectConstructor
import com.google.maps.android.compose.s_2
import components.DependencyContainer
import components.InstanceFactory
import emoji.EmojiGlyphSpan
import logging.TaggedLogger
import mlkit.MlKitComponent
import vision.VisionLogging
import java.text.BreakIterator
import java.util.Arrays
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

// The library lambdas and helpers over library internals that R8 merged into CompatUtils; kept as written, out of the build (CompatUtils.kt holds the app's own members).
object CompatUtilsMerged : FailureListener, h_2, ObjectConstructor<Any>, InstanceFactory {
    /**
     * Each call returns a new, empty LinkedHashMap, so callers never share an instance and
     * iteration follows insertion order.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any, Any>()
    }

    /**
     * The failure is logged only when VisionLogging's logger accepts level 6, with the message
     * formatted by that logger. Otherwise the exception is not recorded anywhere.
     */
    override fun onFailure(exception: Exception) {
        val logger: TaggedLogger = VisionLogging.logger
        if (logger.canLog(6)) {
            Log.e("MobileVisionBase", logger.formatMessage("Error preloading model resource"), exception)
        }
    }

    /**
     * Adds the axis modifier and the overscroll effect's modifier to the given modifier, then
     * passes everything to ScrollableKt.b. The effect is remembered per context and configuration,
     * and a null LocalOverscrollConfiguration falls back to k0_2.a.
     */
    @Composable
    fun scrollableWithOverscroll(
        modifier: Modifier,
        state: androidx.compose.foundation.gestures.t_2,
        orientation: Orientation,
        enabled: Boolean,
        reverseDirection: Boolean,
        flingBehavior: m_2?,
        interactionSource: androidx.compose.foundation.interaction.k_2?,
        pagerSnapDistance: androidx.compose.foundation.pager.g_2? = null
    ): Modifier {
        val context = LocalContext.current
        val overscrollConfiguration = LocalOverscrollConfiguration.current
        val overscrollEffect: m0_2 = if (overscrollConfiguration != null) {
            remember(context, overscrollConfiguration) {
                AndroidEdgeEffectOverscrollEffect(context, overscrollConfiguration)
            }
        } else {
            k0_2.a
        }
        val axisModifier = if (orientation == Orientation.Vertical) {
            androidx.compose.foundation.o_2.c
        } else {
            androidx.compose.foundation.o_2.b
        }
        val decorated = modifier.then(axisModifier).then(overscrollEffect.b())
        // The direction flag starts as the negation of reverseDirection and is flipped again only
        // for horizontal scrolling in a right-to-left layout. For example, reverseDirection false
        // gives true in LTR or when vertical, but false for horizontal RTL; reverseDirection true
        // gives the opposite in each case.
        val isDirectionReversed =
            LocalLayoutDirection.current == LayoutDirection.Rtl && orientation != Orientation.Vertical
        val inverted = !reverseDirection
        return ScrollableKt.b(
            decorated,
            state,
            orientation,
            overscrollEffect,
            enabled,
            if (isDirectionReversed) !inverted else inverted,
            flingBehavior,
            interactionSource,
            pagerSnapDistance
        )
    }

    /**
     * Created once, when the object is first initialized, and shared by every reader of the field.
     */
    val resumeToken = androidx.compose.ui.graphics.vector.e_2("RESUME_TOKEN", 3)

    val ZERO_SPEC = s_2(0)

    override fun b(s1: String, s2: String): String? {
        return null
    }

    /**
     * Each call builds a new MlKitComponent around the g_2 dependency fetched from the container.
     */
    override fun create(container: DependencyContainer): Any {
        return MlKitComponent(container.get(com.google.mlkit.common.sdkinternal.g_2::class.java))
    }

    /**
     * The four paddings are constants, so the remember keys never change and the same padding
     * object is reused across recompositions.
     */
    @Composable
    fun rememberPaddingDefaults(): androidx.compose.material.d0_2 {
        val invalidPadding = 6.dp
        val largeStartPadding = 12.dp
        val largeEndPadding = 8.dp
        val smallStartPadding = 8.dp
        return remember(
            invalidPadding,
            largeStartPadding,
            largeEndPadding,
            smallStartPadding,
        ) {
            androidx.compose.material.d0_2(
                invalidPadding,
                largeStartPadding,
                largeEndPadding,
                smallStartPadding
            )
        }
    }

    /**
     * The android.graphics.Canvas draws straight into the Bitmap obtained from image, so drawing
     * through the returned wrapper changes that image.
     */
    fun createCanvas(image: androidx.compose.ui.graphics.r_2): o_2 {
        val canvas = o_2()
        canvas.a = Canvas(androidx.compose.ui.graphics.s_2.a(image))
        return canvas
    }

    /**
     * Gives the boundary after start. EmojiCompat is used only when it is initialized and its b()
     * returns 1. An emoji span at start gives its end; otherwise field c of the processor result
     * over a window around start is used. A -1 from the emoji lookup, or no usable EmojiCompat,
     * falls back to BreakIterator.following.
     */
    fun nextGraphemeBoundary(start: Int, text: String): Int {
        val emojiCompat: EmojiCompat? = if (EmojiCompat.c()) {
            EmojiCompat.a().takeIf { it.b() == 1 }
        } else {
            null
        }
        if (emojiCompat != null) {
            val processor: EmojiProcessor = emojiCompat.e.b
            val charSequence: CharSequence = text
            // The window reaches up to 16 characters on each side of start, clamped to the text.
            // For example, start 5 in a 100-character text scans 0 until 21, and start 90 scans 74
            // until 100. A start outside the text skips the emoji lookup entirely.
            val emojiEnd: Int =
                if (start < 0 || start >= charSequence.length) {
                    -1
                } else {
                    val spans = (charSequence as? Spanned)?.getSpans(start, start + 1, EmojiGlyphSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        (charSequence as Spanned).getSpanEnd(spans[0])
                    } else {
                        // If there are no emoji spans here, run the processor around the offset.
                        processor.c(
                            text, max(0, start - 16), min(text.length, start + 16),
                            Int.MAX_VALUE, true, EmojiProcessor.c_2(start)
                        ).c
                    }
                }
            if (emojiEnd != -1) {
                return emojiEnd
            }
        }
        // Fall through to default implementation.
        val defaultImpl = BreakIterator.getCharacterInstance()
        defaultImpl.setText(text)
        // following returns BreakIterator.DONE, which is -1, when start is already at the last
        // boundary, such as the text's length.
        return defaultImpl.following(start)
    }

    /**
     * Mirrors nextGraphemeBoundary going backward. The emoji lookup is made at prev, the character
     * before start, so an emoji ending at start is found, and its start is returned: the span
     * start, or field b of the processor result. Without an emoji answer,
     * BreakIterator.preceding(start) gives the previous boundary.
     */
    fun previousGraphemeBoundary(start: Int, text: String): Int {
        val emojiCompat: EmojiCompat? = if (EmojiCompat.c()) {
            EmojiCompat.a().takeIf { it.b() == 1 }
        } else {
            null
        }
        if (emojiCompat != null) {
            // prev is clamped to 0. For example, start 0 examines index 0 itself, while start 10
            // examines index 9 with a window of 0 until 25 when the text is that long.
            val prev: Int = max(0, start - 1)
            val processor: EmojiProcessor = emojiCompat.e.b
            val charSequence: CharSequence = text
            val emojiStart: Int =
                if (prev < 0 || prev >= charSequence.length) {
                    -1
                } else {
                    val spans = (charSequence as? Spanned)?.getSpans(prev, prev + 1, EmojiGlyphSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        (charSequence as Spanned).getSpanStart(spans[0])
                    } else {
                        // If there are no emoji spans here, run the processor around the offset.
                        processor.c(
                            text, max(0, prev - 16), min(text.length, prev + 16),
                            Int.MAX_VALUE, true, EmojiProcessor.c_2(prev)
                        ).b
                    }
                }
            if (emojiStart != -1) {
                return emojiStart
            }
        }

        // Fall through to default implementation.
        val defaultImpl = BreakIterator.getCharacterInstance()
        defaultImpl.setText(text)
        // preceding returns BreakIterator.DONE, which is -1, when start is at or before the first
        // boundary, for example start 0.
        return defaultImpl.preceding(start)
    }

    /**
     * Both bounds of the subsequence are derived from the same field.b value, through c0_2.g for
     * the start and c0_2.f for the end.
     */
    fun getSelectedTextOf(field: androidx.compose.foundation.text.input.f_2): CharSequence = field.subSequence(
        c0_2.g(field.b),
        c0_2.f(field.b)
    )

}
