/*
 * Keeps the persisted list of wait-time alerts and a repeating alarm that starts the background
 * check service while any alert exists. The list's change callback stamps lastUpdate, and the init
 * block watches that value with snapshotFlow, so each change re-runs updateAlarm on the main
 * thread. Expired alerts are dropped at startup, whenever hasActiveAlert meets one, and on each
 * background check. toggleAlert adds or removes the alert for one activity and reports the change
 * to analytics.
 */
package com.zalderex.app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.snapshotFlow
import com.zalderex.app.application.HFEApp
import com.zalderex.app.config.Config
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.WaitTimeAlert
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Date

object WaitTimeAlertManager {

    /**
     * Time in milliseconds of the last list change; init watches it as the trigger for alarm
     * updates.
     */
    val lastUpdate = mutableLongStateOf(Date().time)

    val alerts = PreferenceList("waitTimeAlerts", WaitTimeAlert::class.java, {
        lastUpdate.value = Date().time
    })

    init {
        // Subscribe to the last update time value and updateAlarm when it changes
        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }).let {
            // snapshotFlow also emits the current value when collection starts, so updateAlarm
            // runs once more after init.
            val flow: Flow<Long> = snapshotFlow { lastUpdate.value }
            flow.onEach {
                updateAlarm()
                alerts.size
            }.launchIn(it)
        }
        removeExpiredAlerts()
        updateAlarm()
    }

    val context: Context
        get() = HFEApp.context

    private var alarmIntent: PendingIntent? = null

    /**
     * Returns the stored intent when one is set, otherwise builds it; request code 0 and the same
     * Intent mean cancel and setRepeating address one alarm. FLAG_IMMUTABLE is required from
     * Android 12 on.
     */
    private fun getAlarmIntent(): PendingIntent? {
        if (alarmIntent != null) {
            return alarmIntent
        }
        val ai = Intent(context, WaitTimeBackgroundCheckService::class.java)
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getService(
                context, 0, ai,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getService(context, 0, ai, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        alarmIntent = pendingIntent
        return pendingIntent
    }

    fun hasActiveAlert(activity: HFEActivity): Boolean {
        val alert = alerts.firstOrNull { it.id == activity.id }
        // alert found
        if (alert != null) {
            // alert is still valid
            if (alert.isValid()) {
                return true
            }
            // alert was found but expired, delete it
            else {
                removeAlert(activity.id)
            }
        }
        return false
    }

    fun removeAlert(poiId: String) {
        alerts.removeIf { it.id == poiId }
    }

    fun removeExpiredAlerts() {
        // Ids are collected first, so the list is not changed while it is being filtered.
        alerts.filter { !it.isValid() }
            .map { it.id }
            .forEach(::removeAlert)
    }

    fun updateAlarm() {
        if (alerts.isEmpty()) {
            val alarmManager: AlarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            getAlarmIntent()?.let(alarmManager::cancel)
            return
        }

        val alarmManager: AlarmManager = HFEApp.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        getAlarmIntent()?.let {
            alarmManager.cancel(it)
            // The sync interval is in seconds: 300 gives 300000 ms, first firing 5 minutes from
            // now and then every 5 minutes; the cancel above replaces any alarm already set.
            val intervalMillis = (Config.Sync.getUpdateInterval(DataSync.WaitTimesDataSync()) * 1000).toLong()
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, it)
        }
    }

    fun toggleAlert(
        activity: HFEActivity,
        context: Context,
        info: Info
    ): WaitTimeToggleResult {
        // An expired alert is removed here and then treated as absent, so a new one is added.
        val hasAlert = hasActiveAlert(activity)

        // Remove the alert if there is one
        if (hasAlert) {
            removeAlert(activity.id)
            AnalyticsTracker.trackEvent(
                AnalyticsEvent.DeletedWaitTimeAlert(
                    activity,
                    activity.getWaitTime(info, ServiceLocator.sessionService.position)
                )
            )
            return WaitTimeToggleResult.Removed
        }

        // Add the alert otherwise
        val alert = WaitTimeAlert(activity, context, info)
        alerts.add(alert)
        activity.title
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.AddedWaitTimeAlert(
                activity,
                activity.getWaitTime(info, ServiceLocator.sessionService.position)
            )
        )
        return WaitTimeToggleResult.Added
    }
}
