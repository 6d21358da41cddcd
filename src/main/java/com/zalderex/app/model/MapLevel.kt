package com.zalderex.app.model

/**
 * One floor of the map, with its own tiles.
 */
class MapLevel {
    var id: String = ""
    var levelName: String = ""
    var levelDescription: String? = null

    /**
     * The folder of this level's tiles, under the map's tile directory.
     */
    fun getTileFolderName(): String = id
}
