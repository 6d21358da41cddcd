package com.zalderex.app.composables.screens.explore

import com.zalderex.app.forks.BottomSheetValue
import com.zalderex.app.model.ActivityList
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.filters.Filters

/**
 * A one-shot request to open the Explore tab pre-configured: the list to show, the sheet state,
 * the activity to select, the properties to filter on and a change to apply to the filters. The
 * null fields are left as they are.
 */
data class ExploreScreenState(
    val activityList: ActivityList?,
    val sheetValue: BottomSheetValue,
    val activity: HFEActivity? = null,
    val propertyIds: List<String>? = null,
    val action: ((Filters) -> Unit)? = null,
)
