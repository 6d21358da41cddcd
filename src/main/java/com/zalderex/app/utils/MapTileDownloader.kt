/*
 * Fetches map tiles for a level through Coil and returns them as PNG bytes with their pixel width.
 * The constructor builds a URL template once and a loader with its own memory and disk caches. The
 * template joins the session's tiled-map directory with the folder and localized path from
 * MapTileProvider. loadTile fills zoom, x and y into it and blocks until the image arrives.
 */
package com.zalderex.app.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.disk.DiskCache
import coil.executeBlocking
import coil.memory.MemoryCache
import coil.request.ImageRequest
import com.zalderex.app.application.HFEApp
import com.zalderex.app.model.MapLevel
import com.zalderex.app.service.ServiceLocator
import java.io.ByteArrayOutputStream
import kotlin.math.ceil

class MapTileDownloader(level: MapLevel?) : MapTileProvider(level) {

    private val urlTemplate: String
    private val imageLoader: ImageLoader

    init {
        val index = ServiceLocator.sessionService.info.index
        // With no session index the base is empty, so the template starts with a slash.
        val basePath = index?.tiledMapDirectoryUrl ?: ""
        // Adds a slash only when the base lacks one, so "base" and "base/" both yield a single
        // separator.
        val separator = if (basePath.endsWith("/")) "" else "/"

        urlTemplate = basePath + separator + getTileFolder() + getLocalizedTilePath()

        val density = ceil(HFEApp.context.resources.displayMetrics.density)
        density.toInt().coerceIn(1, 4)

        // The memory cache may use a quarter of app memory, and the disk cache 5 percent of
        // storage under map_cache.
        imageLoader = ImageLoader.Builder(HFEApp.context)
            .memoryCache {
                MemoryCache.Builder(HFEApp.context)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(HFEApp.context.cacheDir.resolve("map_cache"))
                    .maxSizePercent(0.05)
                    .build()
            }
            .build()
    }

    override fun loadTile(x: Int, y: Int, zoom: Int): TileBytesAndSize? {
        // The arguments fill the template's format specifiers in the order zoom, x, y.
        val tilePath = String.format(urlTemplate, zoom, x, y)

        val request = ImageRequest.Builder(HFEApp.context)
            .data(tilePath)
            .build()

        // Blocks the calling thread until the load finishes, whether from a cache or the network.
        val tileImage = imageLoader.executeBlocking(request).drawable

        val drawable = tileImage as? BitmapDrawable
        // Null when the load failed or produced a drawable that is not a bitmap.
        val bitmap = drawable?.bitmap ?: return null

        // Only the width is reported as the tile size.
        val tileSize = bitmap.width
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()

        return TileBytesAndSize(byteArray, tileSize)

    }
}
