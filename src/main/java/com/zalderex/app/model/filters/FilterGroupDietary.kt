/*
 * Builds a toggle filter over dietary options. Each DietaryOption becomes a FilterOption keyed by
 * its id, and the chosen ids go to the base class as a Compose state list. accepts passes an
 * activity when nothing is selected, or when its activityListId is not in activityListsIds, so the
 * filter narrows only those lists. Otherwise the activity needs at least one dietary restriction
 * whose id is selected. clone rebuilds the group with the same lists and a shallow copy of the
 * selection.
 */
package com.zalderex.app.model.filters

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.shallowCopy
import com.zalderex.app.model.DietaryOption
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

public class FilterGroupDietary : FilterGroup {
    var activityListsIds: List<String>
    var originalOptions: List<DietaryOption>

    constructor(
        activityListsIds: List<String>,
        originalOptions: List<DietaryOption>,
        selected: List<String> = mutableListOf(),
    ) : super(
        originalOptions.map {
            FilterOption(
                id = it.id,
                name = it.title ?: "",
            )
        },
        selected = mutableStateListOf(*selected.toTypedArray())
    ) {
        this.activityListsIds = activityListsIds
        this.originalOptions = originalOptions
    }

    override val id: String
        get() = "dietary"

    override val type: FilterInterface
        get() = FilterInterface.Toggles

    override val rejectFirst: Boolean
        get() = true

    @Composable
    override fun title(): String {
        return stringResource(R.string.explore_filters_dietary)
    }

    override fun accepts(
        poi: HFEActivity,
        info: Info,
        position: PositionManager,
        commerce: CommerceManager
    ): Boolean {
        if (selected.isEmpty()) {
            return true
        }
        // An activity with no list id is checked as the empty string, so it passes unless
        // activityListsIds holds an empty entry.
        if (!activityListsIds.contains(poi.activityListId ?: "")) {
            return true
        }
        // A null restrictions list fails here. For example, with "vegan" selected, an activity
        // passes only if one of its restrictions has the id "vegan".
        return (poi.dietaryRestrictions?.any { selected.contains(it.id) == true } ?: false)
    }

    override fun clone(): FilterGroup {
        return FilterGroupDietary(
            activityListsIds = activityListsIds,
            originalOptions = originalOptions,
            selected = selected.shallowCopy()
        )
    }
}
