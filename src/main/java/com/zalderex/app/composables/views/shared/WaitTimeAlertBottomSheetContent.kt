/*
 * Builds the column content of a sheet that sets or removes a wait-time alert for one activity,
 * chosen by whether hasAlert is true. The title and the optional subtitle come from string
 * resources, and confirmation goes to a WaitTimeAlertToggleAction built from the same inputs.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.SetAlertSheet
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.Info
import com.zalderex.app.service.WaitTimeAlertManager
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a ColumnScope lambda instead of composing directly, and hasAlert is read inside it, so
 * the title and subtitle follow that state on recomposition.
 */
internal fun WaitTimeAlertBottomSheetContent(
    poi: HFEActivity,
    info: Info,
    hasAlert: State<Boolean>,
    waitTimeAlerts: WaitTimeAlertManager,
    context: Context,
    scope: CoroutineScope,
    toasts: SnackbarHostState,
    nav: HFENav,
): @Composable ColumnScope.() -> Unit = {
    val title = if (hasAlert.value) {
        // A null poi.title is formatted as an empty string.
        stringResource(R.string.alerts_wait_unset_title)
    } else {
        stringResource(R.string.alerts_wait_set_title)
    }.format(poi.title ?: "")

    // Only offer the threshold text when no alert is set yet
    val text = if (!hasAlert.value) {
        stringResource(R.string.alerts_wait_set_text).format(poi.waitTimeAlertMinValue(info))
    } else null

    SetAlertSheet(
        title = title,
        subtitle = text,
        onConfirm = WaitTimeAlertToggleAction(
            waitTimeAlerts,
            poi,
            context,
            info,
            scope,
            toasts,
            nav,
            hasAlert,
        )
    )
}
