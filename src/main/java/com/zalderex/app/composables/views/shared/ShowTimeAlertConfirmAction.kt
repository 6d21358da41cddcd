/*
 * Confirms a show-time alert choice. It hides the bottom sheet and schedules alerts either for one
 * given time or for every selected time. It then clears the selection and shows a confirmation
 * snackbar whose action opens the show-times tab of alert management. Hiding the sheet and showing
 * the snackbar each run in their own coroutine, so scheduling and clearing happen before either
 * one finishes.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.account.ManageAlertsTabs
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.Info
import com.zalderex.app.service.ScheduleAlertManager
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowTimeAlertConfirmAction(
    private val scope: CoroutineScope,
    private val time: ZonedDateTime?,
    private val sheetAlert: ColumnScope,
    private val times: SnapshotStateList<ZonedDateTime>,
    private val nav: HFENav,
    private val scheduleAlerts: ScheduleAlertManager,
    private val info: Info,
    private val poi: HFEActivity,
    private val toasts: SnackbarHostState,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            nav.hideBottomSheet(scope, null)
        }
        // A non-null time takes priority: with a tapped 14:00 time and two other selected times,
        // alerts are added only for 14:00 and the selection is ignored.
        if (time != null) {
            scheduleAlerts.addAlerts(info, poi, listOf(time))
        } else {
            scheduleAlerts.addAlerts(info, poi, times)
        }
        // Runs after addAlerts has been given the list, so the shared selection is empty once the
        // confirmation is made.
        times.clear()
        scope.launch {
            val snackbar = toasts.showSnackbar(
                SnackBarData(
                    FontAwesomeSolidB.Icon.bell,
                    context.getString(R.string.alerts_set_confirmation),
                    context.getString(R.string.alerts_toast_manage_alerts)
                )
            )
            // showSnackbar suspends until the snackbar ends, so this check runs only after the
            // user taps the action or the snackbar is dismissed.
            if (snackbar == SnackbarResult.ActionPerformed) {
                nav.navigateToManageAlerts(ManageAlertsTabs.ShowTimes)
            }
        }
    }
}
