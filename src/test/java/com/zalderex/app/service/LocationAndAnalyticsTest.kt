package com.zalderex.app.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.zalderex.app.AppStarter
import com.zalderex.app.activities.MainActivity
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.extensions.metersToFeet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * From the launcher against the content stand-in: for a guest who let the app know where they are, the
 * GPS positions (Robolectric's location shadow, through the fused-location stand-in) inside and outside the park's
 * geofences show and hide what the index ties to them, and for one who didn't, the hunt asks for it; screen and
 * action events reach the analytics stand-in under the names the code gives.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationAndAnalyticsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun servers() = StandInServers.start()

    /** The guest let the app know where they are (before it asked). */
    private fun allowLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun shows(text: String) = { a: Activity -> text in AppStarter.texts(a) }

    private fun texts() = AppStarter.texts(AppStarter.activity)

    private fun at(position: String) = AppStarter.step("at:$position")

    @Test
    fun theOnboardingAsksOnItsLocationPageAndTheAnswerGivesTheAppItsPosition() {
        AppStarter.start(120, until = shows("Skip"))
        assertNull(shadowOf(AppStarter.activity).lastRequestedPermission)
        listOf("tap:Next", "tap:Next", "allow", "tap:Next").forEach(AppStarter::step)
        // The answer closed the location page's request, so the notifications page can ask in its turn.
        val asked = AppStarter.outside.last().getStringArrayExtra(AppStarter.PERMISSION_NAMES)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked?.toList())
        AppStarter.step("allow")
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS))
        AppStarter.step("tap:Skip")
        at("36.0990,-83.9560")
        listOf("tap:Explore", "tap:Rides", "tap:Sky Meadow Wheel").forEach(AppStarter::step)
        assertTrue(texts().toString(), "0.3 mi" in texts())
    }

    @Test
    fun theDistanceToAPlaceShowsInsideTheParkOnly() {
        allowLocation()
        // Ironwood Twister's details, opened by its link on a first start.
        AppStarter.start(120, Uri.parse("http://127.0.0.1/twister"), shows("Skip"))
        AppStarter.step("tap:Skip")
        assertTrue(AppStarter.run(30, shows("HEIGHT REQ.")) is MainActivity)
        repeat(4) { if ("Cedar Ridge" !in texts()) AppStarter.step("scroll") }
        assertTrue(texts().toString(), "Cedar Ridge" in texts())

        // In Cedar Hollow, near the coaster (36.1010, -83.9580).
        at("36.1005,-83.9575")
        val meters = FloatArray(1).also { Location.distanceBetween(36.1005, -83.9575, 36.1010, -83.9580, it) }[0]
        val distance = app.getString(R.string.explore_distance_ft).format(meters.toDouble().metersToFeet)
        assertTrue(texts().toString(), distance in texts())

        // Outside every geofence, the distance goes.
        at("36.2000,-83.9000")
        assertTrue(texts().toString(), "Cedar Ridge" in texts())
        assertFalse(texts().toString(), texts().any { it.endsWith(" ft") || it.endsWith(" mi") })
    }

    @Test
    fun whereTheIndexHidesWaitTimesOffParkTheyShowInsideOnly() {
        allowLocation()
        AppStarter.start(120, until = shows("Skip"))
        AppStarter.step("tap:Skip")
        AppStarter.step("wait:Our parks")
        ServiceLocator.sessionService.info.index!!.hideWaitTimesOffPark = true
        AppStarter.step("tap:Ironwood Twister")
        AppStarter.run(10, shows("HEIGHT REQ."))
        // No position yet counts as off park.
        assertFalse(texts().toString(), "WAIT" in texts())

        at("36.0980,-83.9450") // Splashwater Bay
        assertTrue(texts().toString(), "35" in texts() && "WAIT" in texts())
        at("36.2000,-83.9000")
        assertFalse(texts().toString(), "WAIT" in texts())
    }

    @Test
    fun withoutLocationTheHuntSendsTheGuestToTheAppsSettings() {
        // The app asks on its first start; the guest hasn't answered.
        AppStarter.start(120, until = shows("Skip"))
        AppStarter.step("tap:Skip")
        AppStarter.step("wait:Our parks")
        AppStarter.step("at:36.1005,-83.9575")
        AppStarter.step("tap:Join the Butterfly Hunt")
        assertTrue(AppStarter.activity is MainActivity)
        val settings = AppStarter.outside.last()
        assertEquals(AppStarter.outside.toString(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
    }

    @Test
    fun screenAndActionEventsReachAnalytics() {
        val events = Firebase.analytics.events
        val from = events.size
        AppStarter.start(120, until = shows("Skip"))
        AppStarter.step("tap:Skip")
        AppStarter.step("wait:Our parks")
        AppStarter.step("tap:Park hours and shows")
        AppStarter.run(10) { events.any { it.first == "screen_view" && it.second?.getString("screen_name") == "Schedule" } }

        val logged = events.drop(from).map { (name, params) -> name to params?.keySet()?.associateWith { params.get(it)?.toString() } }
        fun screens(name: String) = logged.filter { it.first == "screen_view" && it.second?.get("screen_name") == name }
        assertEquals(logged.toString(), 1, screens("SplashScreen").size)
        assertEquals(logged.toString(), 1, screens("Onboarding0").size)
        // Once per screen, with its tab and the screen before it.
        assertEquals(logged.toString(), listOf(mapOf("screen_name" to "Home", "screen_class" to "View", "tab" to "Home")),
            screens("Home").map { it.second!! - "previousScreen" })
        val action = logged.single { it.first == "dynamicAction" }.second!!
        assertEquals(logged.toString(), listOf("Schedule", "Home", "Home"), listOf(action["action"], action["screen"], action["tab"]))
        assertEquals(logged.toString(), listOf(mapOf("screen_name" to "Schedule", "screen_class" to "View", "tab" to "Schedule", "previousScreen" to "Home")),
            screens("Schedule").map { it.second })

        // A modal screen names what it shows: the product list its tag.
        AppStarter.step("tap:Home")
        AppStarter.step("tap:Buy tickets")
        fun products() = events.drop(from).filter { it.first == "screen_view" && it.second?.getString("screen_name") == "Product Selection" }
        assertTrue(AppStarter.run(10) { products().isNotEmpty() } is ModalActivity)
        AppStarter.run(2)
        val products = products()
        assertEquals(events.drop(from).toString(), listOf("tickets"), products.map { it.second?.getString("tag") })
    }
}
