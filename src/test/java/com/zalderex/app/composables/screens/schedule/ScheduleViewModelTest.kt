package com.zalderex.app.composables.screens.schedule

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.ContentServer
import com.zalderex.app.extensions.hfeApiMapper
import com.zalderex.app.model.Index
import com.zalderex.app.model.PropertyHoursHours
import com.zalderex.app.service.Info
import com.zalderex.app.service.PositionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.HttpStandIn
import stubs.servers.StandInServers
import java.io.File

/** Job 24, schedule: the day's shows and park hours from the content API's daily schedule. */
@RunWith(RobolectricTestRunner::class)
class ScheduleViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The schedule's model over the content stand-in's index. */
    private fun model(): ScheduleViewModel {
        val info = Info()
        info.indexState.value = hfeApiMapper.readValue(File(HttpStandIn.dir, "content/data/index.json"), Index::class.java).also { it.postDecode() }
        return ScheduleViewModel(info, PositionManager(app))
    }

    @Test
    fun showsTheDaysShowsAndParkHoursFromTheDailySchedule() {
        StandInServers.start()
        val vm = model()
        vm.mode.value = ScheduleMode.Alpha
        assertTrue(ContentServer.idleUntil { vm.showAndTimes.value.isNotEmpty() })
        // Every day: the Hoedown (featured) and the parade; Guest Services' hours are info hours, not a show.
        assertEquals(listOf("hoedown"), vm.featuredActivities.value.map { it.activity.id })
        val shows = vm.showAndTimes.value.map { it.calendarActivity.activity.id to it.time?.hour }
        assertTrue(shows.toString(), "starlight-parade" to 19 in shows && shows.none { it.first == "guest-services" })
        val hours = vm.getDay()?.hoursForProperty(vm.properties.value.first { it.id == "park-1" })
        assertEquals("10:00 AM - 8:00 PM", (hours as PropertyHoursHours).hours)
    }

    @Test
    fun reportsAnErrorWhenTheShowsFeedFails() {
        StandInServers.content.stop() // this test answers on the content API's port itself
        ContentServer { 500 to "" }.use {
            val vm = model()
            assertTrue(ContentServer.idleUntil { vm.hasError.value })
            assertEquals(false, vm.loading.value)
        }
    }
}
