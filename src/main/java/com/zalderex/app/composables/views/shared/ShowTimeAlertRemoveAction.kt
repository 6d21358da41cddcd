/*
 * Cancels the alerts for one show time of an activity, then confirms with a snackbar that shows a
 * bell icon and the given text.
 */
package com.zalderex.app.composables.views.shared

import androidx.compose.material3.SnackbarHostState
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.ScheduleAlertManager
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowTimeAlertRemoveAction(
    private val scheduleAlerts: ScheduleAlertManager,
    private val poi: HFEActivity,
    private val time: ZonedDateTime?,
    private val scope: CoroutineScope,
    private val toasts: SnackbarHostState,
    private val unsetConfirmationText: String
) : () -> Unit {
    override fun invoke() {
        // A null time is passed to the manager unchanged.
        scheduleAlerts.cancelAlertsFor(time, poi)
        // The snackbar is shown in a coroutine because showing it suspends, and its result is not
        // used.
        scope.launch {
            toasts.showSnackbar(
                FontAwesomeRegularB.Icon.bell, unsetConfirmationText
            )
        }
    }
}
