/*
 * Builds new bitmaps from existing ones by stacking overlays, recolouring to a single tint, or
 * stamping text near the centre. Each function returns a new bitmap rather than drawing on the
 * receiver. The text version returns null on any exception.
 */
package com.zalderex.app.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface

fun Bitmap.overlayBitmap(overlay: Bitmap): Bitmap {
    // The output has the receiver's size and config, using ARGB_8888 when the config is null. The
    // overlay is drawn unscaled at the origin, so any part outside the base bounds is clipped.
    val bitmapOverlay: Bitmap = Bitmap.createBitmap(this.width, this.height, this.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmapOverlay)
    canvas.drawBitmap(this, Matrix(), null)
    canvas.drawBitmap(overlay, Matrix(), null)
    return bitmapOverlay
}

fun Bitmap.overlayBitmaps(overlays: List<Bitmap>): Bitmap {
    val bitmapOverlay: Bitmap = Bitmap.createBitmap(this.width, this.height, this.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmapOverlay)
    canvas.drawBitmap(this, Matrix(), null)
    // Overlays are drawn in list order, so later ones cover earlier ones; an empty list yields a
    // plain copy.
    for (b in overlays) {
        canvas.drawBitmap(b, Matrix(), null)
    }
    return bitmapOverlay
}

fun Bitmap.tinted(color: Int): Bitmap {
    val paint = Paint()
    // SRC_IN keeps the source alpha but replaces the colour, so the shape survives and every
    // visible pixel takes the tint.
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

    val copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(copy)
    canvas.drawBitmap(this, 0f, 0f, paint)
    return copy
}

fun withTextOnTop(
    bitmap: Bitmap,
    context: Context,
    text: String,
    textColor: Int,
    textSp: Float,
    typeface: Typeface?,
    typefaceStyle: Int = Typeface.NORMAL,
    xPosition: Int = 0,
    yPosition: Int = 0
): Bitmap? {
    return try {
        val scale = context.resources.displayMetrics.density
        // A mutable copy leaves the given bitmap untouched; any failure yields null.
        val bitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)

        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.typeface = Typeface.create(typeface, typefaceStyle)
        paint.color = textColor
        // Text size and offsets are multiplied by display density; for example, textSp 12 at
        // density 2.0 gives 24 px.
        paint.textSize = textSp * scale

        paint.textAlign = Paint.Align.CENTER // Centering the text.

        val cx = bitmap.width.toFloat() / 2
        val cy = bitmap.height.toFloat() / 2
        // With CENTER alignment, x is the text's horizontal midpoint and y is its baseline, so the
        // text sits above the vertical centre. For example, xPosition 10 at density 3 shifts the
        // text 30 px right.
        canvas.drawText(text, cx + xPosition * scale, cy + yPosition * scale, paint)
        bitmap
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        null
    }
}
