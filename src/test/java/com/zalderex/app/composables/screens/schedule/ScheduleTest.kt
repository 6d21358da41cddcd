package com.zalderex.app.composables.screens.schedule

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.zalderex.app.AppStarter
import com.zalderex.app.AppStarter.step
import com.fasterxml.jackson.databind.node.ObjectNode
import com.zalderex.app.extensions.hfeMonthYear
import com.zalderex.app.extensions.nowInPark
import java.io.File
import java.time.DayOfWeek.FRIDAY
import java.time.DayOfWeek.SATURDAY
import java.time.DayOfWeek.SUNDAY
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.servers.HttpStandIn
import stubs.servers.HttpStandIn.Companion.mapper
import stubs.servers.StandInServers

/**
 * From the start: the schedule tab shows the park's hours and shows that the content stand-in computes for the
 * day picked; while the stand-in can't give the day it offers a retry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScheduleTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun sees(vararg texts: String) = AppStarter.texts(AppStarter.activity).let { on ->
        texts.forEach { assertTrue("\"$it\" not in $on", it in on) }
    }

    @Test
    fun showsTheHoursAndShowsOfTheDayPickedAfterARetry() {
        val data = StandInServers.content.copyData()
        val shows = File(data, "shows.json")
        shows.writeText("{") // the stand-in fails on it: 500
        // Tide Pool Revue has no type: the schedule lists it under "other".
        val index = File(data, "index.json")
        val json = mapper.readTree(index)
        (json["activities"].first { it["title"].asText() == "Tide Pool Revue" } as ObjectNode).remove("type")
        mapper.writeValue(index, json)
        StandInServers.start()
        AppStarter.start(120) { app.getString(R.string.onboarding_skip) in AppStarter.texts(it) }
        step("tap:" + app.getString(R.string.onboarding_skip))
        step("tap:" + app.getString(R.string.menu_schedule))
        step("wait:" + app.getString(R.string.generic_retry).uppercase())
        sees(app.getString(R.string.generic_error_text))

        File(HttpStandIn.dir, "content/data/shows.json").copyTo(shows, overwrite = true)
        step("tap:" + app.getString(R.string.generic_retry).uppercase())
        step("wait:" + app.getString(R.string.schedule_hours_operation))
        sees("Cedar Hollow", "10:00 AM - 8:00 PM", "Splashwater")

        // Splashwater Bay and its revue open from Friday to Sunday: the next of those days is in the date strip.
        val day = (1L..5L).map { nowInPark().plusDays(it) }.first { it.dayOfWeek in listOf(FRIDAY, SATURDAY, SUNDAY) }
        step("tap:${day.dayOfMonth}")
        step("wait:11:00 AM - 6:00 PM")
        step("tap:Tide Pool Revue")
        sees("SPLASHWATER BAY", "Tide Pool Revue")
        step("back")
        sees("Tide Pool Revue", "12:30 PM", "3:30 PM")

        // The next month's arrow scrolls the date strip to its first day, and again after the strip is scrolled back by hand.
        repeat(2) {
            AppStarter.nodes().filter { SemanticsProperties.HorizontalScrollAxisRange in it.config }
                .forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(-100000f, 0f) }
            step("wait:" + nowInPark().hfeMonthYear)
            step("tap:" + app.getString(R.string.accessibility_next_month))
            step("wait:" + nowInPark().plusMonths(1).hfeMonthYear)
        }
    }
}
