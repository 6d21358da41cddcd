/*
 * Provides a slider filter on minimum ride height. Only HeightRequirement entries with a non-null
 * minHeight become options; each is keyed by that number as a string and labelled in inches.
 * getSelectedMin maps the first selected id back to a height through heightOptions. accepts then
 * passes an activity whose own minimum is at or below that height. clone keeps the same
 * heightOptions and shallow-copies the selection.
 */
package com.zalderex.app.model.filters

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.shallowCopy
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.HeightRequirement
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

class FilterGroupHeightRequirements : FilterGroup {
    var heightOptions: List<HeightRequirement>

    constructor(
        heightOptions: List<HeightRequirement>,
        selected: List<String> = mutableListOf()
    ) : super(
        options = heightOptions.mapNotNull {
            // mapNotNull drops entries without a minimum, so options can be shorter than
            // heightOptions even though heightOptions keeps them.
            val min = it.minHeight
            if (min != null) {
                FilterOption(
                    id = min.toString(),
                    name = "$min\" Minimum Height",
                    abbreviated = "$min\"",
                )
            } else null
        },
        selected = mutableStateListOf(*selected.toTypedArray())
    ) {
        this.heightOptions = heightOptions
    }

    /**
     * Only the first selected id counts. An id that matches no option's minHeight gives null,
     * which makes accepts pass every activity.
     */
    private fun getSelectedMin(): Int? {
        val maybeMin = selected.firstOrNull()
        val match = heightOptions.firstOrNull { it.minHeight.toString() == maybeMin }
        if (maybeMin != null && match != null) {
            return match.minHeight
        }
        return null
    }

    override val id: String
        get() = "height"

    override val type: FilterInterface
        get() = FilterInterface.Slider

    override val rejectFirst: Boolean
        get() = true

    override val titleInfo: (() -> Unit)?
        get() = null

    @Composable
    override fun title(): String {
        return stringResource(R.string.explore_filters_height)
    }

    @Composable
    override fun sliderValueName(): String {
        return stringResource(R.string.explore_filters_height_value)
    }

    override fun accepts(
        poi: HFEActivity,
        info: Info,
        position: PositionManager,
        commerce: CommerceManager
    ): Boolean {
        val poiMin = poi.heightRequirement?.minHeight
        val filterMin = getSelectedMin()
        // An activity with no requirement passes, and so does every activity when nothing is
        // selected. For example, a selected 48 accepts an activity that requires 42 and rejects
        // one that requires 54.
        return poiMin == null || filterMin == null || poiMin <= filterMin
    }

    override fun clone(): FilterGroup {
        return FilterGroupHeightRequirements(
            heightOptions,
            selected.shallowCopy()
        )
    }
}
