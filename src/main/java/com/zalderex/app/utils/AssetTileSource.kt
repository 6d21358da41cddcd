/*
 * Serves map tiles from bundled assets, decoding each one and re-encoding it as PNG bytes; the
 * bitmap width becomes the square tile size.
 */
package com.zalderex.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zalderex.app.application.HFEApp
import com.zalderex.app.model.MapLevel
import java.io.ByteArrayOutputStream

class AssetTileSource(level: MapLevel?) : MapTileProvider(level) {


    override fun loadTile(x: Int, y: Int, zoom: Int): TileBytesAndSize? {
        val tileFolder = "map/" + getTileFolder() + getLocalizedTilePath()
        // The joined folder and localized path act as a format pattern, filled with zoom, x and y
        // in that order.
        val key = String.format(tileFolder, zoom, x, y)
        return try {
            HFEApp.context.assets.open(key).use { inputStream ->
                val tileBitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
                val tileSize = tileBitmap.width
                val outputStream = ByteArrayOutputStream()
                tileBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                return TileBytesAndSize(outputStream.toByteArray(), tileSize)
            }
        } catch (e: Throwable) {
            // We expect to see some of these - especially when the internal asset tiles are requested and none exist
            return null
        }

    }

}
