package com.zalderex.app.service

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.activities.SplashActivity
import com.zalderex.app.model.HFEActivity
import com.zalderex.app.model.Index
import com.zalderex.app.model.WaitTime
import com.zalderex.app.model.WaitTimeAlert
import com.zalderex.app.model.mock.mock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.ZonedDateTime

/**
 * Jobs 30, 31, 16 and 17: wait-time and show-time alerts, the repeating background wait-time check and the local
 * notifications they end in, through the managers' public calls and the app's own receiver and service.
 */
@RunWith(RobolectricTestRunner::class)
class LocalAlertsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val info = ServiceLocator.sessionService.info
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun activity(id: String): HFEActivity = info.index!!.activitiesById.getValue(id)

    /** Lets the managers' snapshotFlows see state changes, as Compose's snapshot manager does in the app. */
    private fun settle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitTimeCheckAlarm() = alarms.scheduledAlarms.firstOrNull {
        shadowOf(it.operation).savedIntent.component?.className == WaitTimeBackgroundCheckService::class.java.name
    }

    @Before
    fun loadIndex() {
        info.indexState.value = Index.mock(app)
        // The managers are app-wide objects: start each test with no alerts.
        WaitTimeAlertManager.alerts.toList().forEach { WaitTimeAlertManager.removeAlert(it.id) }
        ScheduleAlertManager.alerts.toList().forEach { ScheduleAlertManager.cancelAlert(it) }
        settle()
    }

    @Test
    fun togglingAWaitTimeAlertArmsAndDisarmsTheRepeatingCheck() {
        val ride = activity("a1")
        assertEquals(WaitTimeToggleResult.Added, WaitTimeAlertManager.toggleAlert(ride, app, info))
        settle()
        assertTrue(WaitTimeAlertManager.hasActiveAlert(ride))
        // The alert value is the index's ride interval (10 minutes in the sample index).
        assertEquals(10, WaitTimeAlertManager.alerts.single().alertValue)
        val alarm = waitTimeCheckAlarm()
        assertNotNull("no background check scheduled", alarm)
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm!!.type)
        assertEquals(60_000L, alarm.interval)

        assertEquals(WaitTimeToggleResult.Removed, WaitTimeAlertManager.toggleAlert(ride, app, info))
        settle()
        assertFalse(WaitTimeAlertManager.hasActiveAlert(ride))
        assertNull("the check stays armed with no alert left", waitTimeCheckAlarm())
    }

    @Test
    fun anAlertFromAnEarlierDayIsDroppedAndCountsAsNone() {
        val ride = activity("a2")
        WaitTimeAlertManager.alerts.add(WaitTimeAlert(ride, app, info).apply { created = ZonedDateTime.now().minusDays(1) })
        assertFalse(WaitTimeAlertManager.hasActiveAlert(ride))
        assertTrue(WaitTimeAlertManager.alerts.isEmpty())
        assertEquals(WaitTimeToggleResult.Added, WaitTimeAlertManager.toggleAlert(ride, app, info))
    }

    @Test
    fun backgroundCheckDropsExpiredAlertsAndRearms() {
        // No wait-time server runs here: the check still drops stale alerts and schedules its next run.
        val stale = activity("a1")
        val kept = activity("a2")
        WaitTimeAlertManager.alerts.add(WaitTimeAlert(stale, app, info).apply { created = ZonedDateTime.now().minusDays(1) })
        WaitTimeAlertManager.alerts.add(WaitTimeAlert(kept, app, info))
        // Nothing but the service runs here: the managers' own flow is not notified (no settle()).
        assertNull(waitTimeCheckAlarm())

        Robolectric.buildService(WaitTimeBackgroundCheckService::class.java, Intent(app, WaitTimeBackgroundCheckService::class.java))
            .create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        while (waitTimeCheckAlarm() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(kept.id), WaitTimeAlertManager.alerts.map { it.id })
        assertNotNull("the check did not re-arm itself", waitTimeCheckAlarm())
    }

    @Test
    fun aDueWaitTimeAlertIsNotifiedOnceAndOpensTheApp() {
        val due = activity("a1").apply { rideWaitTimeRideId = "r1" }
        val notDue = activity("a2").apply { rideWaitTimeRideId = "r2" }
        WaitTimeAlertManager.toggleAlert(due, app, info)
        WaitTimeAlertManager.toggleAlert(notDue, app, info)
        val feed = arrayOf(
            WaitTime().apply { id = "r1"; waitTime = 10; isValid = true },
            WaitTime().apply { id = "r2"; waitTime = 45; isValid = true },
        )

        DataSync.WaitTimesDataSync().applyResponse(feed, info)
        settle()

        assertEquals(listOf(notDue.id), WaitTimeAlertManager.alerts.map { it.id })
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(com.dollywood.parkguide.R.string.alerts_alert_title), shadowOf(posted).contentTitle)
        assertEquals(WaitTimeAlert(due, app, info).message, shadowOf(posted).contentText)
        val tap = shadowOf(posted.contentIntent)
        assertTrue(tap.isActivity)
        assertEquals(SplashActivity::class.java.name, tap.savedIntent.component?.className)
    }

    @Test
    fun aShowTimeAlertRingsItsIntervalBeforeTheShowUntilCancelled() {
        val show = activity("a4")
        val start = ZonedDateTime.now().plusHours(2).withNano(0)
        ScheduleAlertManager.addAlerts(info, show, listOf(start))

        val alert = ScheduleAlertManager.alerts.single()
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).isBroadcast }
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The sample index asks for show alerts 15 minutes ahead.
        assertEquals(start.minusMinutes(15).toInstant().toEpochMilli(), alarm.triggerAtTime)

        // What the alarm delivers when it goes off.
        app.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val posted = notifications.allNotifications.single()
        assertEquals(alert.title, shadowOf(posted).contentTitle)
        assertEquals(alert.message, shadowOf(posted).contentText)

        ScheduleAlertManager.cancelAlertsFor(start, show)
        assertTrue(ScheduleAlertManager.alerts.isEmpty())
        assertTrue(alarms.scheduledAlarms.none { shadowOf(it.operation).isBroadcast })
    }
}
