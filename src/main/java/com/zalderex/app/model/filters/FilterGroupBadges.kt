/*
 * Filter group whose options come from type badges, using each badge's id and title, with an empty
 * string in place of a null. It matches any-of: an activity passes when at least one of its badges
 * has a selected id, or when nothing is selected.
 */
package com.zalderex.app.model.filters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.TypeBadge
import com.zalderex.app.extensions.shallowCopy
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

class FilterGroupBadges(
    var typeBadges: List<TypeBadge>,
    selected: List<String> = mutableListOf(),
) : FilterGroup(
    typeBadges.map {
        FilterOption(
            id = it.id ?: "",
            name = it.title ?: "",
        )
    },
    mutableStateListOf(*selected.toTypedArray())
) {

    override fun accepts(
        poi: HFEActivity,
        info: Info,
        position: PositionManager,
        commerce: CommerceManager,
    ): Boolean {
        if (selected.isEmpty()) {
            return true
        }
        
        // A null poi.typeBadges falls through the elvis to false, so such an activity is rejected
        // whenever any badge is selected.
        val active = poi.typeBadges?.any { typeBadge ->
            val typeBadgeId = typeBadge.id ?: "no id provided"
            selected.contains(typeBadgeId)
        } ?: false
        
        return active
    }

    override fun clone(): FilterGroup {
        // The constructor rebuilds the state list from the copied selection, so the clone and this
        // group do not share their selected ids.
        return FilterGroupBadges(typeBadges, selected.shallowCopy())
    }

    override val rejectFirst: Boolean
        get() = true

    override val id: String
        get() = "badges"

    override val type: FilterInterface
        get() = FilterInterface.Toggles

    @Composable
    override fun title(): String? = null
}
