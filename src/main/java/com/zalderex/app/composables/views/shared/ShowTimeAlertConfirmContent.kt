/*
 * Renders the confirm and cancel buttons of the show-time alert sheet inside a column. The confirm
 * button's disabled flag follows the isConfirmDisabled state, and its click handler receives every
 * dependency plus the current ColumnScope. The cancel button needs only the scope and navigator,
 * because its job is to hide the sheet.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.Info
import com.zalderex.app.service.ScheduleAlertManager
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the dependencies captured from the caller; invoke is a composable and must be called
 * during composition with the ColumnScope of the sheet's button area.
 */
internal class ShowTimeAlertConfirmContent(
    private val isConfirmDisabled: State<Boolean>,
    private val scope: CoroutineScope,
    private val time: ZonedDateTime?,
    private val times: SnapshotStateList<ZonedDateTime>,
    private val nav: HFENav,
    private val scheduleAlerts: ScheduleAlertManager,
    private val info: Info,
    private val poi: HFEActivity,
    private val toasts: SnackbarHostState,
    private val context: Context
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        // Reading isConfirmDisabled.value here subscribes this composition to the state, so a
        // change re-enables or disables the button without building a new object.
        HFEButton(
            text = stringResource(R.string.alerts_set_confirm),
            modifier = Modifier.fillMaxWidth(),
            size = HFEButtonSize.Standard,
            disabled = isConfirmDisabled.value,
            onClick = ShowTimeAlertConfirmAction(
                scope = scope,
                time = time,
                sheetAlert = column,
                times = times,
                nav = nav,
                scheduleAlerts = scheduleAlerts,
                info = info,
                poi = poi,
                toasts = toasts,
                context = context,
            )
        )

        // No disabled flag is passed here, so the sheet can be dismissed even while confirm is
        // disabled; the Secondary style sets it apart from confirm.
        HFEButton(
            text = stringResource(R.string.generic_cancel),
            modifier = Modifier.fillMaxWidth(),
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Secondary,
            onClick = ShowTimeAlertCancelAction(
                scope = scope,
                nav = nav
            )
        )
    }
}
