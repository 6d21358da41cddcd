/*
 * Holds a named list of places and shows, each with a visited map keyed by string; Jackson skips
 * created during serialization.
 */
package com.zalderex.app.model

import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date

class LegacyMyList {
    var name: String = ""
    var places: List<LegacyMyListActivity> = emptyList()
    var placesVisited: Map<String, Boolean> = emptyMap()
    var shows: List<LegacyMyListActivity> = emptyList()
    var showsVisited: Map<String, Boolean> = emptyMap()
    @JsonIgnore
    var created: Date? = null
}
