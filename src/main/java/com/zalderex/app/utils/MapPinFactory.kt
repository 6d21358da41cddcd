/*
 * Builds and caches map marker bitmaps from drawable resources: drawables become bitmaps, and pins
 * are tinted and stacked over a shadow or selection glow. Pin bitmaps are memoized in pinCache and
 * the dot icon in dotIcon, each filled on the first successful load.
 */
package com.zalderex.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.overlayBitmaps
import com.zalderex.app.extensions.tinted
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object MapPinFactory {

    val markerCache = mutableMapOf<Int, BitmapDescriptor>()
    val labelCache = mutableMapOf<String, BitmapDescriptor>()
    val dotCache = mutableMapOf<String, BitmapDescriptor>()

    val pinCache = mutableMapOf<String, Bitmap?>()
    val iconCache = mutableMapOf<String, BitmapDescriptor>()

    // Load a bitmap from any drawable
    fun loadDrawableBitmap(context: Context, @DrawableRes id: Int): Bitmap? {
        val drawable: Drawable? = ResourcesCompat.getDrawable(context.resources, id, null)
        return drawable?.let { drawableToBitmap(it) }
    }

    // Convert any drawable to a bitmap
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable hands back its own bitmap rather than a copy.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        // Other drawables are drawn at their intrinsic size, which must be positive because
        // createBitmap rejects zero or negative dimensions.
        var bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888,
        )

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    fun getPinBitmap(
        context: Context,
        tintColor: Int,
        isSelected: Boolean,
    ): Bitmap? {
        // The key joins the tint as a signed decimal with an optional suffix; for example, tint
        // 0xFF0000FF selected gives -16776961_selected.
        val cacheKey = "${tintColor}${if (isSelected) "_selected" else ""}"
        var bitmap = pinCache[cacheKey]
        if (bitmap != null)
            return bitmap

        val pin = loadDrawableBitmap(context, R.drawable.map_pin_shape)?.tinted(tintColor)
        val iconArea = loadDrawableBitmap(context, R.drawable.map_pin_icon_area)

        if (pin == null || iconArea == null)
            return null

        // The selected pin sits on a glow and the plain one on a shadow; pin and icon area go to
        // overlayBitmaps in that order.
        bitmap = if (isSelected) {
            val glow = loadDrawableBitmap(context, R.drawable.map_pin_selected_outline_glow)
            if (glow == null)
                return null
            glow.overlayBitmaps(listOf(pin, iconArea))
        } else {
            val shadow = loadDrawableBitmap(context, R.drawable.map_pin_shadow)
            if (shadow == null)
                return null
            shadow.overlayBitmaps(listOf(pin, iconArea))
        }

        // This is only reached when every layer loaded, so a failed build is not cached and is
        // retried on the next call.
        pinCache[cacheKey] = bitmap
        return bitmap
    }

    var dotIcon: BitmapDescriptor? = null

    fun getDotIcon(context: Context): BitmapDescriptor? {
        // A failed load leaves dotIcon null, so the next call tries again.
        dotIcon?.let { return it }
        dotIcon = loadDrawableBitmap(context, R.drawable.map_pin_dot)?.let {
            BitmapDescriptorFactory.fromBitmap(it)
        }
        return dotIcon
    }

}
