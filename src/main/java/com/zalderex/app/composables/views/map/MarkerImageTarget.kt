/*
 * Receives images loaded by Coil for image map labels and turns each into a Google Maps
 * BitmapDescriptor. The descriptor is saved on the label and placed in the MutableState that
 * MapLabelMarker reads for its icon. The marker state's position is then written again. Start and
 * error callbacks do nothing, so the marker keeps its current icon on failure.
 */
package com.zalderex.app.composables.views.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.compose.runtime.MutableState

import coil.target.Target

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.MarkerState
import com.zalderex.app.extensions.copy
import com.zalderex.app.model.MapLabel

class MarkerImageTarget(
    private val label: MapLabel,
    private val markerState: MarkerState,
    private val imageLabel: MutableState<BitmapDescriptor?>,
) : Target {

    override fun onStart(placeholder: Drawable?) = Unit

    override fun onError(drawable: Drawable?) = Unit

    override fun onSuccess(drawable: Drawable) {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // A BitmapDrawable's own bitmap is reused when its size matches the intrinsic size.
        // Otherwise it is scaled, for example a 400x200 bitmap with intrinsic 200x100 becomes
        // 200x100.
        val bitmap = if (drawable is BitmapDrawable) {
            when {
                // A BitmapDrawable without a bitmap yields null, and nothing is published.
                drawable.bitmap == null -> null
                drawable.bitmap == null -> throw IllegalArgumentException("bitmap is null")
                width == drawable.bitmap.width && height == drawable.bitmap.height ->
                    drawable.bitmap
                else -> Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
            }
        } else {

            // Other drawables are drawn onto a canvas at their intrinsic size.
            val bounds = drawable.bounds
            // The bounds are saved because setBounds changes the drawable itself.
            val oldLeft = bounds.left
            val oldTop = bounds.top
            val oldRight = bounds.right
            val oldBottom = bounds.bottom

            // Bitmap.createBitmap throws when width or height is not positive, as with drawables
            // whose intrinsic size is -1.
            val bitmap =
                Bitmap.createBitmap(
                    width, height, Bitmap.Config.ARGB_8888,
                )
            drawable.setBounds(0, 0, width, height)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            // Restore the original bounds
            drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
            bitmap
        }
        bitmap?.let {
            val descriptor = BitmapDescriptorFactory.fromBitmap(it)
            // The same descriptor is stored on the label and in the state the composable observes.
            label.saveToCache(descriptor)
            imageLabel.value = descriptor
            markerState.position = markerState.position.copy()
        }
    }
}
