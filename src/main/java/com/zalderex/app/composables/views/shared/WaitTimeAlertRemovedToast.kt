/*
 * Shows a snackbar with an outlined bell and the unset-confirmation message after a wait-time
 * alert is removed; the snackbar result is not used.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.dollywood.parkguide.R
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularB

internal suspend fun waitTimeAlertRemovedToast(
    toasts: SnackbarHostState,
    context: Context
) {
    toasts.showSnackbar(
        icon = FontAwesomeRegularB.Icon.bell,
        message = context.getString(R.string.alerts_unset_confirmation),
    )
}
