/*
 * Shows the confirmation snackbar after a wait-time alert is added, and navigates to the alert
 * management screen if the user taps its action.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.State
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.account.ManageAlertsTabs
import com.zalderex.app.config.Config
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB
import com.zalderex.app.forks.fontawesome.FontAwesomeSolidB

internal suspend fun waitTimeAlertAddedToast(
    toasts: SnackbarHostState,
    context: Context,
    nav: HFENav,
    hasAlert: State<Boolean>
) {
    // The icon reflects hasAlert as read at this moment: a solid bell when it is true, an outlined
    // bell otherwise.
    val icon = if (hasAlert.value) {
        FontAwesomeSolidB.Icon.bell
    } else {
        FontAwesomeRegularB.Icon.bell
    }

    val text = context.getString(R.string.alerts_set_confirmation)
    val actionText = context.getString(R.string.alerts_toast_manage_alerts)
    // showSnackbar suspends until the snackbar is dismissed or its action is pressed, so the check
    // below runs only afterwards.
    val result = toasts.showSnackbar(
        SnackBarData(
            icon = icon,
            text = text,
            cta = actionText
        )
    )
    // The tab depends on the config flag: WaitTimes when wait times are enabled, ShowTimes
    // otherwise.
    if (result == SnackbarResult.ActionPerformed) {
        nav.navigateToManageAlerts(
            if (Config.Others.isWaitTimesEnabled()) {
                ManageAlertsTabs.WaitTimes
            } else {
                ManageAlertsTabs.ShowTimes
            }
        )
    }
}
