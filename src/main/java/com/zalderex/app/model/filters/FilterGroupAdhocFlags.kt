/*
 * Filter group whose options are built from the given ad hoc flags, with each option id set to the
 * flag's code. An activity passes only when it satisfies every selected flag. When nothing is
 * selected, every activity passes.
 */
package com.zalderex.app.model.filters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import com.zalderex.app.extensions.shallowCopy
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

class FilterGroupAdhocFlags(
    var availableFlags: List<FilterAdHocFlag>,
    selected: List<String> = mutableListOf()
) : FilterGroup(
    availableFlags.map {
        FilterOption(
            id = it.code,
            name = it.title,
            icon = it.icon,
            iconColor = it.iconColor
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
        if (selected.isEmpty()) return true

        // This is an all-of match: a selected code that fromCode cannot resolve gives null, which
        // is not == true, so the activity is rejected.
        val active = selected.all { code ->
            FilterAdHocFlag.fromCode(code)?.acceptsActivity(poi, commerce) == true
        }
        return active
    }

    override fun clone(): FilterGroup {
        // The constructor copies the selection into a new state list, so toggling options on the
        // clone leaves this group's selection unchanged.
        return FilterGroupAdhocFlags(availableFlags, selected.shallowCopy())
    }

    override val rejectFirst: Boolean
        get() = true

    override val id: String
        get() = "adhocFlags"

    override val type: FilterInterface
        get() = FilterInterface.Toggles

    @Composable
    override fun title(): String? = null
}
