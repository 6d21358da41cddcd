/*
 * Keeps a persisted list of schedule alerts and mirrors each one as a one-shot broadcast alarm in
 * AlarmManager. addAlerts stores and schedules one alert per requested time, while cancelAlert
 * cancels the matching PendingIntent and drops the alert from the list. The callback given to the
 * list stamps lastUpdate with the current time, so Compose code can react to it through snapshot
 * reads.
 */
package com.zalderex.app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.compose.foundation.layout.DebugLog
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.snapshotFlow

import com.zalderex.app.application.HFEApp
import com.zalderex.app.extensions.getTimeWithAmPm
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.ScheduleAlert
import com.zalderex.app.service.AnalyticsEvent.AddedScheduleAlert
import com.zalderex.app.service.AnalyticsEvent.DeletedScheduleAlert

import java.time.ZonedDateTime
import java.util.Date

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object ScheduleAlertManager {
    val alerts = PreferenceList("scheduleAlerts", ScheduleAlert::class.java) {
        lastUpdate.value = Date().time
    }

    val lastUpdate = mutableLongStateOf(Date().time)

    init {
        val scope = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e -> e.printStackTrace() })
        snapshotFlow { getLastUpdate() }
            .onEach { "Have ${alerts.size}  alerts" }
            .launchIn(scope)
        // On first access to the object, every stored alert whose isValid is false is cancelled
        // and removed.
        alerts.filterNot { it.isValid() }.forEach { cancelAlert(it) }
    }

    /**
     * Each time yields its own analytics event, stored alert and alarm, in that order; an empty
     * list does nothing.
     */
    fun addAlerts(info: Info, show: HFEActivity, times: List<ZonedDateTime>) {
        times.forEach {
            AnalyticsTracker.trackEvent(AddedScheduleAlert(show, it.getTimeWithAmPm()))

            val new = ScheduleAlert(show, it, info)
            alerts.add(new)
            scheduleAlarm(new)
        }
    }

    fun cancelAlert(alert: ScheduleAlert) {
        val am = HFEApp.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists. The request
        // code, intent and flags (one-shot included) must match the ones used in scheduleAlarm.
        val pi = PendingIntent.getBroadcast(
            HFEApp.context,
            alert.requestCode.toInt(),
            alert.getIntent(HFEApp.context),
            PendingIntent.FLAG_NO_CREATE.or(PendingIntent.FLAG_ONE_SHOT).or(PendingIntent.FLAG_IMMUTABLE)
        )

        pi?.let {
            am.cancel(it)
            it.cancel()
        }

        // Runs even when no PendingIntent was found, so the stored entry is dropped whether or not
        // an alarm existed.
        alerts.removeIf { it == alert }
    }

    /**
     * A null time cancels every alert for the show. Otherwise isEqual compares instants, not
     * zones, so 14:00Z matches 09:00-05:00. The analytics event is sent even if nothing matched.
     */
    fun cancelAlertsFor(time: ZonedDateTime? = null, show: HFEActivity) {
        alerts.filter {
            it.activityId == show.id &&
                    (time == null || time.isEqual(it.date))
        }
            .forEach { cancelAlert(it) }

        AnalyticsTracker.trackEvent(DeletedScheduleAlert(show, time?.getTimeWithAmPm()))
    }

    fun getLastUpdate(): Long {
        return lastUpdate.value
    }

    private fun scheduleAlarm(alert: ScheduleAlert) {
        val alarmManager = HFEApp.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(
            HFEApp.context,
            alert.requestCode.toInt(),
            alert.getIntent(HFEApp.context),
            PendingIntent.FLAG_ONE_SHOT.or(PendingIntent.FLAG_IMMUTABLE)
        )

        // Without FLAG_NO_CREATE this call creates the PendingIntent, so null is not expected
        // here; the check just stops scheduling if it happens.
        if (pendingIntent == null) {
            return
        }

        try {
            // The exact alarm is used only on Android 12+ with exact-alarm permission. Any earlier
            // version takes the inexact branch, which the system may defer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    alert.alarmTime,
                    pendingIntent
                )
            } else {
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    alert.alarmTime,
                    pendingIntent
                )
            }
        } catch (e: SecurityException) {
            // The alert stays in the list, but no alarm is set for it.
            DebugLog.log("Unable to set alarm due to security exception", e)
        }
    }
}
