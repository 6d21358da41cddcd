/*
 * Composable wrapper that passes its enabled flag and session type straight to
 * CartExpiredAlertView.
 */
package com.zalderex.app.composables.views.commerce

import androidx.compose.runtime.Composable
import com.zalderex.app.service.APISessionType

@Composable
fun CartExpiredAlertViewUpdate(enabled: Boolean, type: APISessionType) {
    CartExpiredAlertView(enabled, type)
}
