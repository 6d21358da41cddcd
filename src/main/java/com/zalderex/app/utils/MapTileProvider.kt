/*
 * Bridges the Maps TileProvider contract to subclasses: getTile asks loadTile for bytes and a size
 * and wraps them in a square Tile or NO_TILE, while the companion and getTileFolder supply pieces
 * of a tile path.
 */
package com.zalderex.app.utils

import com.dollywood.parkguide.R
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.getLocalized
import com.zalderex.app.model.MapLevel
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

abstract class MapTileProvider(val level: MapLevel? = null) : TileProvider {

    companion object {
        fun getLocalizedTilePath(): String {
            val density = getLocalized(R.string.config_map_tiles_suffix)
            // With density-specific tiles on, the prefix string goes before the suffix; otherwise
            // the suffix alone is the path.
            return if (Config.Map.useDensitySpecificTiles.value) {
                val alpha = getLocalized(R.string.config_map_tiles_prefix)
                return alpha + density
            } else
                density.toString()
        }
    }

    /**
     * A null tile, null bytes or null size all yield NO_TILE; the tile is square, size by size.
     */
    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        return loadTile(x,y,zoom)?.let {
            (it.bytes?.let { bytes ->
                it.size?.let { size ->
                    Tile(
                        size,
                        size,
                        bytes
                    )
                }
            }) ?: TileProvider.NO_TILE
        } ?: TileProvider.NO_TILE
    }

    abstract fun loadTile(x: Int, y: Int, zoom: Int): TileBytesAndSize?

    fun getTileFolder(): String {
        // No level gives an empty folder; otherwise the result is the level's folder name plus a
        // trailing slash.
        return level?.let{"${it.getTileFolderName()}/"} ?: ""
    }

}
