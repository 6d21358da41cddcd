/*
 * Schedules system alarms for the upcoming alerts of every non-cart food order and records each
 * alert in the shared alert list. For each order, it keeps the alert types allowed by the order's
 * delivery mode and status, computes each type's fire time, and drops those already past. Each
 * remaining alert gets a one-shot broadcast keyed by its notification id and a wake-up alarm at
 * its alert time.
 */
package com.zalderex.app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build
import androidx.compose.foundation.layout.DebugLog
import com.zalderex.app.application.HFEApp
import com.zalderex.app.model.Index
import com.zalderex.app.model.api.FoodOrderSummary
import java.time.ZonedDateTime

internal class ResetFoodOrderAlerts(private val foodOrders: List<FoodOrderSummary>, private val index: Index) : () -> Unit {
    override operator fun invoke() {
        val activeFoodOrders = foodOrders.filter { !it.isCart }

        activeFoodOrders.forEach { order ->
            val alerts = FoodOrderAlertType.values()
                .filter { item ->
                    // Delivery orders only get the alert types that are sent for delivery
                    (!order.isDeliveryOrder || item.isSentForDelivery) && order.fullStatus.sendsNotifications
                }
                .map { FoodOrderAlert(it, order, ZonedDateTime.now()) to it.getValidTimeForAlert(order, index) }
                .filter { it.second != null }
                .map { (alert, validTime) -> alert.apply { alertTime = validTime!! } }
            // The notification id serves as request code to keep each alert's pending intent
            // distinct; from API 31 a mutability flag must be given.
            alerts.forEach { alert ->
                val intent = PendingIntent.getBroadcast(
                    HFEApp.context,
                    alert.notificationId(),
                    alert.createIntent(HFEApp.context, index),
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    else PendingIntent.FLAG_ONE_SHOT)
                val millis = alert.alertTime.toInstant().toEpochMilli()
                try {
                    // Before API 31, or without exact-alarm permission, an inexact alarm is set
                    // that can still fire in idle mode.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && FoodOrderAlerts.alarmManager.canScheduleExactAlarms()) {
                        FoodOrderAlerts.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, intent)
                    } else {
                        FoodOrderAlerts.alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, intent)
                    }
                    alert.order.id
                } catch (e: SecurityException) {
                    DebugLog.log("Unable to set food alarm due to security exception", e)
                }
                // The alert is stored even when scheduling threw.
                FoodOrderAlerts.alerts.add(alert)
            }
        }
    }
}
