/*
 * Provides a slider filter on wait time in minutes. Each entry of waitOptions becomes an option
 * whose id is that number as a string. getSelectedMin turns the first selected id back into the
 * number. accepts compares it with the wait the activity reports through getWaitTime, using info
 * and position. clone keeps waitOptions and shallow-copies the selection.
 */
package com.zalderex.app.model.filters

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.extensions.shallowCopy
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager

class FilterGroupWaitTimes : FilterGroup {
    var waitOptions: List<Int>

    constructor(
        waitOptions: List<Int>,
        selected: List<String> = mutableListOf()
    ) : super(
        waitOptions.map {
            FilterOption(
                id = it.toString(),
                name = "Up to $it minutes",
                abbreviated = "$it min",
            )
        },
        selected = mutableStateListOf(*selected.toTypedArray())
    ) {
        this.waitOptions = waitOptions
    }

    /**
     * Returns the waitOptions entry whose string form equals the first selected id. It returns
     * null when nothing is selected or no entry matches.
     */
    private fun getSelectedMin(): Int? {
        val maybeId = selected.firstOrNull()
        val match = waitOptions.firstOrNull {
            maybeId == it.toString()
        }
        if (maybeId != null && match != null) {
            return match
        }
        return null
    }

    override val id: String
        get() = "wait"

    override val type: FilterInterface
        get() = FilterInterface.Slider

    override val rejectFirst: Boolean
        get() = true

    override val titleInfo: (() -> Unit)?
        get() = null

    @Composable
    override fun title(): String {
        return stringResource(R.string.explore_filters_wait)
    }

    @Composable
    override fun sliderValueName(): String {
        return stringResource(R.string.explore_filters_wait_value)
    }

    override fun accepts(
        poi: HFEActivity,
        info: Info,
        position: PositionManager,
        commerce: CommerceManager
    ): Boolean {
        val waitmins = poi.getWaitTime(info, position)
        val filterMin = getSelectedMin()
        // Activities with no known wait pass, and every activity passes when there is no valid
        // selection. For example, a selection of "30" accepts a 25-minute wait and rejects a
        // 40-minute one.
        return waitmins == null || filterMin == null || waitmins <= filterMin
    }

    override fun clone(): FilterGroup {
        return FilterGroupWaitTimes(
            waitOptions,
            selected.shallowCopy()
        )
    }
}
