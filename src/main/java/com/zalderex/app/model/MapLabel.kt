package com.zalderex.app.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.fasterxml.jackson.annotation.JsonIgnore
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

/**
 * A label drawn on the park map (an area name or a landmark picture), shown between its zoom
 * levels and on its floors. Tapping a label with a target zooms to that geofence.
 */
class MapLabel {
    var id: String = ""
    var type: MapLabelType = MapLabelType.Text
    var text: String? = null
    var textColor: String? = null
    var imageUrl: String? = null
    var lat: String? = null
    var lng: String? = null
    var minZoom: Float? = null
    var maxZoom: Float? = null
    var zIndex: Float = 0f
    var mapFloorLevel: List<String> = emptyList()
    var target: List<Geofence>? = null

    @get:JsonIgnore
    val coordinate: LatLng?
        get() {
            val latitude = lat?.toDoubleOrNull() ?: return null
            val longitude = lng?.toDoubleOrNull() ?: return null
            return LatLng(latitude, longitude)
        }

    /**
     * Shown only between its zoom levels, and on its floors when it has any.
     */
    fun shouldBeVisible(zoom: Float, level: MapLevel?): Boolean =
        (minZoom?.let { zoom >= it } ?: true) &&
            (maxZoom?.let { zoom <= it } ?: true) &&
            (level == null || mapFloorLevel.isEmpty() || mapFloorLevel.contains(level.id))

    /**
     * Later labels of the list draw above earlier ones with the same z-index.
     */
    fun zIndex(index: Int): Float = zIndex + index / 1000f

    /**
     * The marker icon: the text drawn as a bitmap, or the loaded picture once it is cached.
     */
    fun icon(zoom: Float): BitmapDescriptor? = when (type) {
        MapLabelType.Image -> imageCache[id]
        MapLabelType.Text -> text?.let { label ->
            textCache.getOrPut("$id-$label") {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = 36f
                    color = textColor?.let { runCatching { android.graphics.Color.parseColor(it) }.getOrNull() } ?: android.graphics.Color.DKGRAY
                    textAlign = Paint.Align.CENTER
                }
                val width = paint.measureText(label).toInt().coerceAtLeast(1)
                val height = (paint.fontMetrics.bottom - paint.fontMetrics.top).toInt().coerceAtLeast(1)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).drawText(label, width / 2f, -paint.fontMetrics.top, paint)
                BitmapDescriptorFactory.fromBitmap(bitmap)
            }
        }
    }

    fun saveToCache(descriptor: BitmapDescriptor) {
        imageCache[id] = descriptor
    }

    companion object {
        private val imageCache = mutableMapOf<String, BitmapDescriptor>()
        private val textCache = mutableMapOf<String, BitmapDescriptor>()

        /**
         * An empty marker icon, used until a label's icon is ready.
         */
        val placeholderMarker: BitmapDescriptor by lazy {
            BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        }
    }
}
