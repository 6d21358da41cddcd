/*
 * Pairs an alert id and activity with its kind; delete toggles wait-time alerts through
 * WaitTimeAlertManager and cancels show-time alerts for their date, skipping any whose date is
 * null.
 */
package com.zalderex.app.composables.views.account

import android.content.Context
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.service.Info
import com.zalderex.app.service.ScheduleAlertManager
import com.zalderex.app.service.WaitTimeAlertManager

data class AlertItem(val id: String, val type: AlertType, val activity: HFEActivity) {
    fun delete(context: Context, info: Info) {
        when(type) {
            is AlertType.WaitTime -> WaitTimeAlertManager.toggleAlert(activity, context, info)
            is AlertType.ShowTime -> type.alert.date?.let { ScheduleAlertManager.cancelAlertsFor(it, activity) }
        }
    }
}
