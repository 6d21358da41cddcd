/*
 * Opens the system app-details settings screen from the notification-permission alert: starting
 * the activity is launched on the given scope, and then the alert is dismissed.
 */
package com.zalderex.app.composables.views.shared

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationPermissionNeededAlertClick(
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Opens the app's system settings page so notifications can be enabled
        scope.launch {
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package-scheme URI names the app whose details page the settings screen shows.
            val uri = Uri.fromParts("package", "com.dollywood.parkguide", null)
            intent.setData(uri)
            context.startActivity(intent)
        }
        // Called straight away, without waiting for the launched coroutine to start the activity.
        onDismiss()
    }
}
