package com.zalderex.app.utils

import com.dollywood.parkguide.R
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.getLocalized
import com.zalderex.app.model.MapLevel
import z7.c0_2
import z7.f0_2

/**
 * A null level reads tiles from the map root; otherwise from the level's subfolder.
 */
abstract class MapTileProvider(val level: MapLevel? = null) : f0_2 {

    companion object {
        fun getLocalizedTilePath(): String {
            val density = getLocalized(R.string.config_map_tiles_suffix)
            // When enabled, the prefix resource is put before the suffix; otherwise only the
            // suffix is used.
            return if (Config.Map.useDensitySpecificTiles.value) {
                val alpha = getLocalized(R.string.config_map_tiles_prefix)
                return alpha + density
            } else
                density.toString()
        }
    }

    /**
     * A null tile, null bytes or null size all yield f0_2.a; size is passed in both first and
     * third positions.
     */
    override fun a(x: Int, y: Int, zoom: Int): c0_2 {
        return loadTile(x,y,zoom)?.let {
            (it.bytes?.let { bytes ->
                it.size?.let { size ->
                    c0_2(
                        size,
                        bytes,
                        size
                    )
                }
            }) ?: f0_2.a
        } ?: f0_2.a
    }

    abstract fun loadTile(x: Int, y: Int, zoom: Int): TileBytesAndSize?

    fun getTileFolder(): String {
        // The trailing slash lets this be joined straight onto the tile path.
        return level?.let{"${it.getTileFolderName()}/"} ?: ""
    }

}
