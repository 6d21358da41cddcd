package com.zalderex.app.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.RealImageLoader
import coil.request.h_2
import com.zalderex.app.application.HFEApp
import com.zalderex.app.model.MapLevel
import com.zalderex.app.service.ServiceLocator
import okio.x_2
import java.io.ByteArrayOutputStream
import kotlin.math.ceil

/**
 * Fetches map tiles through its own image loader, with memory and disk caches kept apart from the
 * app's other images.
 */
class MapTileDownloader(level: MapLevel) : MapTileProvider(level) {

    private val urlTemplate: String
    private val imageLoader: RealImageLoader

    init {
        val index = ServiceLocator.getSessionService().indexService.index
        val basePath = index?.tiledMapDirectoryUrl ?: ""
        // Keeps exactly one slash between the base URL and the tile folder.
        val separator = if (basePath.endsWith("/")) "" else "/"

        // Placeholders in the template are filled in loadTile with zoom, x and y, in that order.
        urlTemplate = basePath + separator + tileFolder + getLocalizedTilePath()

        val density = ceil(HFEApp.ApplicationContextHolder.getContext().resources.displayMetrics.density)
        density.toInt().coerceIn(1, 4)

        imageLoader = coil.c_2.a_2(HFEApp.ApplicationContextHolder.getContext()).apply {
            c = lazy {
                u5.b_2.a_2(HFEApp.ApplicationContextHolder.getContext())
                    .apply { b = 0.25 }
                    .a()
            }
            // The disk cache lives in cacheDir/map_cache, which the system may clear when storage
            // runs low.
            d = lazy {
                coil.disk.a_2.a_3()
                    .apply {
                        a = x_2.a_2.b(HFEApp.ApplicationContextHolder.getContext().cacheDir.resolve("map_cache"))
                        c = 0.05
                    }
                    .a()
            }
        }.a()
    }

    override fun loadTile(x: Int, y: Int, zoom: Int): TileBytesAndSize? {
        val tilePath = String.format(urlTemplate, zoom, x, y)

        val request = h_2.a_2(HFEApp.ApplicationContextHolder.getContext())
            .apply { c = tilePath }
            .a()

        val tileImage = coil.e_2.a(imageLoader, request).a()

        val drawable = tileImage as? BitmapDrawable
        // A failed load or a drawable that is not a bitmap returns null, meaning no tile.
        val bitmap = drawable?.bitmap ?: return null

        // Tile size is taken from the width alone.
        val tileSize = bitmap.width
        val stream = ByteArrayOutputStream()
        // Re-encoded as PNG; the quality value is ignored because PNG is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()

        return TileBytesAndSize(tileSize, byteArray)

    }
}
