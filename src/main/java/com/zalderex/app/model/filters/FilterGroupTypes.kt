/*
 * Offers a toggle filter for one ActivityList and uses the list's id as the group id. Each type
 * string is both the option id and its name. The title uses the list's filterTypesLabel when
 * present; otherwise it formats a string resource with the list title. accepts first requires the
 * activity to belong to this list, so activities from other lists fail whatever is selected.
 * Inside the list, an empty selection passes everything; otherwise any activity with a selected
 * type passes.
 */
package com.zalderex.app.model.filters

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.shallowCopy
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

public class FilterGroupTypes : FilterGroup {
    var activityList: ActivityList

    constructor(
        activityList: ActivityList,
        options: List<String>,
        selected: List<String> = mutableListOf(),
    ) : super(
        options.map { FilterOption(id = it, name = it) },
        selected = mutableStateListOf(*selected.toTypedArray())
    ) {
        this.activityList = activityList
    }

    override val id: String
        get() = activityList.id

    override val type: FilterInterface
        get() = FilterInterface.Toggles

    @Composable
    override fun title(): String {
        return activityList.filterTypesLabel
            ?: String.format(stringResource(R.string.explore_filters_types_title), "${activityList.title ?: ""}")
    }

    override fun accepts(
        poi: HFEActivity,
        info: Info,
        position: PositionManager,
        commerce: CommerceManager
    ): Boolean {
        return activityList.id == poi.activityListId && (
                selected.isEmpty()
                        || poi.type?.any { selected.contains(it) == true } == true)
    }

    override fun clone(): FilterGroup {
        // Option names equal their ids here, so mapping the names back rebuilds the same options.
        return FilterGroupTypes(activityList, options.map { it.name }, selected.shallowCopy())
    }
}
