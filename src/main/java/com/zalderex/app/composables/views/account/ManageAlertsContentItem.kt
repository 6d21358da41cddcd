/*
 * Renders one alert row in a lazy list: the item at the given index, which must be in range, is
 * wrapped in an action link to its activity, whose supplied click callback becomes the row's
 * clickable modifier.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.model.Action
import com.zalderex.app.service.AlertAction

private class ManageAlertsContentItem(private val items: List<AlertItem>, private val isEditing: Boolean) {
    @Composable operator fun invoke(lazyItem: LazyItemScope, index: Int) {
        val item = items[index]

        ActionLink(Action(Action.ActionType.Activity, null, item.activity.id), AlertAction.ManageAlertsPOI) {
            ManageAlertPOIRow(item, isEditing,
                Modifier.clickable(onClick = it)
            )
        }
    }
}
