package com.zalderex.app.service

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.zalderex.app.AppStarter
import com.zalderex.app.AppStarter.step
import com.zalderex.app.activities.MainActivity
import com.zalderex.app.activities.SplashActivity
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.timeWithAmPm
import java.io.File
import java.time.Duration
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.servers.HttpStandIn.Companion.mapper
import stubs.servers.StandInServers

/**
 * From the start, in the order a visitor meets them: a wait-time alert on a ride and a
 * show-time alert on a show, both in the alerts list; the background check that the alarm starts, which notifies when
 * the stand-in's wait drops to the alert's value; the show's alarm; removing an alert; tapping a notification.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlertsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val data = StandInServers.content.copyData()

    private fun s(id: Int) = app.getString(id)
    private fun texts() = AppStarter.texts(AppStarter.activity)
    private fun sees(vararg texts: String) =
        texts().let { on -> texts.forEach { assertTrue("\"$it\" not in $on", it in on) } }

    private fun edit(name: String, change: (JsonNode) -> Unit) =
        File(data, name).let { f -> mapper.writeValue(f, mapper.readTree(f).also(change)) }

    private fun checkAlarm() = alarms.scheduledAlarms.singleOrNull { shadowOf(it.operation).isService }

    /** The wait-time check's alarm goes off: it starts the service (the manifest's), which syncs in the background. */
    private fun runWaitTimeCheck() {
        alarms.fireAlarm(checkNotNull(checkAlarm()) { "no wait-time check scheduled" })
        val intent = shadowOf(app).nextStartedService
        assertNotNull("not a service of the manifest", app.packageManager.resolveService(intent, 0))
        Robolectric.buildService(WaitTimeBackgroundCheckService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun alertsAreSetListedFiredAndRemoved() {
        // Hollow Hoedown plays once in the park's day, an hour from now (after its midnight late in the day: "24:30").
        val now = nowInPark().truncatedTo(ChronoUnit.MINUTES)
        val show = now.plusHours(1)
        fun clock(t: ZonedDateTime) = Duration.between(now.toLocalDate().atStartOfDay(), t.toLocalDateTime()).toMinutes().let { "%02d:%02d".format(it / 60, it % 60) }
        edit("shows.json") { json ->
            val times = json["shows"].first { it["activity"].asText() == "hoedown" }["times"] as ArrayNode
            times.removeAll().add(clock(show) + "-" + clock(show.plusMinutes(1)))
        }
        StandInServers.start()
        AppStarter.start(120) { s(R.string.onboarding_skip) in AppStarter.texts(it) }
        step("tap:" + s(R.string.onboarding_skip))

        // With notifications refused, the ride's card says so in place of the sheet and opens their settings.
        notifications.setNotificationsEnabled(false)
        step("tap:Ironwood Twister")
        sees("35")
        step("tap:" + s(R.string.details_wait_set_alert_title))
        sees(s(R.string.alerts_notifications_disabled_title))
        assertFalse(s(R.string.alerts_wait_set_title) in texts())
        step("tap:" + s(R.string.generic_settings))
        val settings = AppStarter.outside.last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        notifications.setNotificationsEnabled(true) // turned on there
        step("tap:" + s(R.string.details_wait_set_alert_title))
        sees("Set a Wait Time Alert for Ironwood Twister", "We'll let you know when the wait time drops to 10 minutes.")
        step("tap:" + s(R.string.alerts_set_confirm))
        sees(s(R.string.alerts_set_confirmation))
        assertEquals(listOf("Ironwood Twister"), WaitTimeAlertManager.alerts.map { it.name })
        // The repeating check, each minute.
        assertEquals(60_000L, checkAlarm()?.interval)

        // The show's time on its details, reached from the schedule; the alarm rings 15 minutes before.
        step("tap:" + s(R.string.menu_schedule))
        step("tap:Hollow Hoedown")
        val time = show.timeWithAmPm
        val showAlarm = { alarms.scheduledAlarms.singleOrNull { shadowOf(it.operation).isBroadcast } }
        fun setShowAlert() {
            step("tap:$time")
            sees(s(R.string.schedule_alert_title_time).format(time, "Hollow Hoedown"))
            step("tap:" + s(R.string.alerts_set_confirm))
            assertEquals(AlarmManager.RTC_WAKEUP, showAlarm()?.type)
            assertEquals(show.minusMinutes(15).toInstant().toEpochMilli(), showAlarm()?.triggerAtTime)
        }
        setShowAlert()
        // Set now, the time's sheet offers the removal, which cancels the alarm; then it is set again.
        step("tap:$time")
        sees(s(R.string.schedule_alert_remove_title_time).format(time, "Hollow Hoedown"))
        step("tap:" + s(R.string.alerts_set_confirm))
        assertEquals(null, showAlarm())
        setShowAlert()

        // Both alerts listed.
        step("tap:" + s(R.string.menu_account))
        step("tap:" + s(R.string.manage_alerts_title))
        step("tap:" + s(R.string.manage_alerts_all_alerts_title))
        val alertAt = s(R.string.schedule_alert_at).format(show.minusMinutes(15).timeWithAmPm)
        sees("Ironwood Twister", "Hollow Hoedown", alertAt)
        // The show times tab lists the show's alert alone.
        step("tap:" + s(R.string.manage_alerts_show_times_title))
        sees("Hollow Hoedown", alertAt)
        assertFalse("Ironwood Twister" in texts())
        step("tap:" + s(R.string.manage_alerts_all_alerts_title))

        // A check while the wait is 35 minutes notifies nothing; at 10 (the alert's value) one does.
        val synced = DataSync.WaitTimesDataSync().lastUpdate
        runWaitTimeCheck()
        AppStarter.run(20) { DataSync.WaitTimesDataSync().lastUpdate != synced && checkAlarm() != null }
        assertTrue(DataSync.WaitTimesDataSync().lastUpdate != synced)
        assertTrue(notifications.allNotifications.isEmpty())
        edit("waittimes.json") { json -> (json.first { it["id"].asText() == "101" } as ObjectNode).put("waitTime", 10) }
        runWaitTimeCheck()
        AppStarter.run(20) { notifications.allNotifications.isNotEmpty() }
        val waitNote = shadowOf(notifications.allNotifications.single())
        assertEquals(s(R.string.alerts_alert_title), waitNote.contentTitle)
        assertEquals("A ride on your alert list now has a short wait.", waitNote.contentText)
        // It fires once: the alert and the check are gone.
        AppStarter.run(1)
        assertFalse("Ironwood Twister" in texts())
        assertEquals(null, checkAlarm())

        alarms.fireAlarm(showAlarm()!!)
        AppStarter.run(5) { notifications.allNotifications.size == 2 }
        val showNote = notifications.allNotifications.map(::shadowOf).single { it.contentTitle == "Hollow Hoedown" }
        assertEquals("Hollow Hoedown starts in 15 minutes.", showNote.contentText)

        // Removing the show's alert.
        step("tap:" + s(R.string.generic_edit).uppercase())
        step("tap:" + s(R.string.generic_delete))
        sees(s(R.string.manage_alerts_all_alerts_empty_title))
        assertTrue(ScheduleAlertManager.alerts.isEmpty())

        // Tapping the notification opens the app: its splash, then the main screen.
        notifications.allNotifications.first().contentIntent.send()
        assertTrue(AppStarter.run(5) { it is SplashActivity } is SplashActivity)
        assertTrue(AppStarter.run(30) { it is MainActivity } is MainActivity)
        sees(s(R.string.menu_home))
    }
}
