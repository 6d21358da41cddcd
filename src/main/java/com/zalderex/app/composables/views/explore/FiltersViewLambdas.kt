/*
 * Builds a filters screen from an index that Index.mock creates for the current context. It first
 * resets a new Filters instance and then renders FiltersView with it. The reset has to run before
 * rendering so the view reads set-up state.
 */
package com.zalderex.app.composables.views.explore

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zalderex.app.model.Index
import com.zalderex.app.model.filters.Filters
import com.zalderex.app.model.mock.mock
import com.zalderex.app.service.localCommerceManager
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localPosition

internal val filtersViewLambda: @Composable () -> Unit = {
    val index = Index.mock(LocalContext.current)
    Filters().apply {
        // The reset gets every property id, the index's activities and activity lists with null
        // replaced by empty lists, and the current composition-local info, position and commerce
        // manager.
        resetFiltersIfNeeded(
            localInfo.current,
            localPosition.current,
            null,
            index.properties.map { it.id },
            "",
            index.activities.orEmpty(),
            index.activityLists.orEmpty(),
            localCommerceManager.current
        )
    }.apply {
        // Both callbacks are empty lambdas, so nothing outside the view reacts to them here.
        FiltersView(this, index.activities.orEmpty(), {}, {})
    }
}
