/*
 * Click handler that toggles a wait-time alert for an activity and reports the outcome in a
 * snackbar. The toggle runs synchronously on the caller's thread. Only the toast is launched in
 * the scope, because showing a snackbar suspends.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.Info
import com.zalderex.app.service.WaitTimeAlertManager
import com.zalderex.app.service.WaitTimeToggleResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WaitTimeAlertToggleAction(
    private val waitTimeAlerts: WaitTimeAlertManager,
    private val poi: HFEActivity,
    private val context: Context,
    private val info: Info,
    private val scope: CoroutineScope,
    private val toasts: SnackbarHostState,
    private val nav: HFENav,
    private val hasAlert: State<Boolean>
) : () -> Unit {
    /**
     * Added launches the added toast, which may navigate to alert management; Removed launches the
     * removed toast; any other result shows nothing.
     */
    override operator fun invoke() {
        when (waitTimeAlerts.toggleAlert(activity = poi, context = context, info = info)) {
            WaitTimeToggleResult.Added -> {
                scope.launch {
                    // hasAlert is passed as the State rather than its value, so the toast reads it
                    // when the coroutine runs, which is after toggleAlert has returned.
                    waitTimeAlertAddedToast(
                        toasts = toasts,
                        context = context,
                        nav = nav,
                        hasAlert = hasAlert
                    )
                }
            }

            WaitTimeToggleResult.Removed -> {
                scope.launch {
                    waitTimeAlertRemovedToast(
                        toasts = toasts,
                        context = context
                    )
                }
            }

            else -> {
            }
        }
    }
}
