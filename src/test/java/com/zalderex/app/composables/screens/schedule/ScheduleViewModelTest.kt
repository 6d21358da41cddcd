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

/** Job 24, schedule: the day's shows and park hours from the content API's shows feed. */
@RunWith(RobolectricTestRunner::class)
class ScheduleViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun model(): ScheduleViewModel {
        val info = Info()
        info.indexState.value = hfeApiMapper.readValue(
            """{"properties":[{"id":"p1","name":"Main Park"}],
               "activities":[{"id":"s1","title":"Gospel Hour","property":"p1","type":["Music"]}]}""",
            Index::class.java
        ).also { it.postDecode() }
        return ScheduleViewModel(info, PositionManager(app))
    }

    @Test
    fun showsTheServedDaysShowsAndParkHours() {
        ContentServer { uri ->
            val date = uri.query.orEmpty().split("&").firstOrNull { it.startsWith("date=") }?.substringAfter("=")
            if (uri.path != ContentServer.SHOWS_PATH || date == null) 404 to ""
            else 200 to """[{"date":"$date",
                "parkHours":[{"cmsKey":"p1","from":"${date}T10:00:00-05:00","to":"${date}T18:00:00-05:00"}],
                "activities":[{"cmsKey":"s1","events":[{"from":"${date}T13:00:00"}]},{"cmsKey":"not-in-index"}]}]"""
        }.use { server ->
            val vm = model()
            vm.mode.value = ScheduleMode.Alpha
            assertTrue(server.requests.toString(), ContentServer.idleUntil { vm.showAndTimes.value.isNotEmpty() })
            assertTrue(server.requests.toString(), server.requests.single().contains("parkids=p1"))
            assertEquals(listOf("s1"), vm.showAndTimes.value.map { it.calendarActivity.activity.id })
            assertEquals(13, vm.showAndTimes.value.single().time?.hour)
            val hours = vm.getDay()?.hoursForProperty(vm.properties.value.single())
            assertEquals("10:00 AM - 6:00 PM", (hours as PropertyHoursHours).hours)
        }
    }

    @Test
    fun reportsAnErrorWhenTheShowsFeedFails() {
        ContentServer { 500 to "" }.use {
            val vm = model()
            assertTrue(ContentServer.idleUntil { vm.hasError.value })
            assertEquals(false, vm.loading.value)
        }
    }
}
