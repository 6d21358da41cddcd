/*
 * Holds one activity list's display fields and derives from them a filter title, an icon and a
 * flag for shows.
 */
package com.zalderex.app.model

import com.zalderex.app.forks.fontawesome.FontAwesomeIconResolver
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS
import com.mikepenz.iconics.typeface.IIcon

class ActivityList {
    var title: String? = null
    var shortTitle: String? = null
    var faIcon: String? = null
        private set
    var listTitle: String? = null
    var filterTypesLabel: String? = null
    var appCategoryIcon: String? = null
    var sortOrder: Int = 0
    var typesCache: List<String>? = null
    var id: String = ""

    /**
     * Prefers shortTitle, then title, then an empty string.
     */
    val titleForFilter: String
        get() = shortTitle ?: title ?: ""

    /**
     * Uses a fixed fallback icon when the resolver cannot match faIcon.
     */
    val fontAwesomeIcon: IIcon
        get() = FontAwesomeIconResolver.resolveIcon(faIcon) ?: FontAwesomeRegularS.Icon.space

    /**
     * True only for the exact value "show".
     */
    val isShows: Boolean
        get() = appCategoryIcon == "show"
}
