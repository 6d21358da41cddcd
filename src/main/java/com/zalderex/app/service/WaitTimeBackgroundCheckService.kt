/*
 * Runs when the wait-time alarm fires: it drops expired alerts, syncs wait times in a coroutine,
 * and re-arms or cancels the alarm. onHandleIntent returns before the sync finishes, so a partial
 * wake lock, capped at 30 seconds, keeps the device awake meanwhile.
 */
package com.zalderex.app.service

import android.app.IntentService
import android.content.Intent
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WaitTimeBackgroundCheckService : IntentService("WaitTimeBackgroundCheckService") {
    private var wakeLock: PowerManager.WakeLock? = null
    override fun onHandleIntent(intent: Intent?) {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "exampleApps:exampleWakeLock")
        wakeLock?.acquire((30 * 1000).toLong()) //Max time the service to hold the wake lock is 30sec
        WaitTimeAlertManager.removeExpiredAlerts()
        val info = ServiceLocator.sessionService.info
        val lock = wakeLock
        CoroutineScope(Dispatchers.Default).launch {
            DataSync.WaitTimesDataSync().sync(info, true)
            WaitTimeAlertManager.updateAlarm()
            // Released only if the timeout has not already freed it.
            if (lock != null && lock.isHeld) {
                try {
                    lock.release()
                } catch (ignore: Throwable) { /* Ignore */ }
            }
        }
    }
}
