package com.zalderex.app

import com.dollywood.parkguide.R
import com.zalderex.app.activities.MainActivity
import com.zalderex.app.activities.OnboardingActivity
import com.zalderex.app.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * The app starts from its launcher; the splash loads the content and opens onboarding on a first
 * run, which opens the main screen with its tabs; the home feed shows the stand-in's content modules and their taps go
 * where their actions say. With no content server the splash shows its retry sheet instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the start command does, so the sheet's place on screen is real
class AppStartTest {
    private fun shows(vararg texts: String) = AppStarter.texts(AppStarter.activity).let { on -> assertTrue(on.toString(), on.containsAll(texts.toList())) }

    @Test
    fun splashComesUpAndOffersARetryWhenTheContentCantBeLoaded() {
        StandInServers.content.stop()
        // The splash gives up on the content after its syncs have each waited for the index (under a minute: each waits 10 s for the index).
        val retry = { a: android.app.Activity -> a.getString(R.string.generic_retry) in AppStarter.texts(a) }
        val activity = AppStarter.start(seconds = 120, until = retry)
        assertTrue(activity is SplashActivity)
        val texts = AppStarter.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.splash_error_title) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.generic_retry) in texts)

        // Once the server answers, Retry loads the content and the start goes on.
        StandInServers.start()
        AppStarter.step("tap:" + activity.getString(R.string.generic_retry))
        assertTrue(AppStarter.run(20) { it is OnboardingActivity } is OnboardingActivity)
    }

    @Test
    fun startWalksOnboardingIntoTheHomeFeedWhoseModulesOpenTheirTargets() {
        StandInServers.start()
        AppStarter.start(seconds = 60) { it is OnboardingActivity && "Skip" in AppStarter.texts(it) }
        shows("Welcome", "Next", "Skip")
        AppStarter.step("tap:Skip")
        AppStarter.step("wait:Our parks")
        assertTrue(AppStarter.activity is MainActivity)
        // The home header and the destination module, then the tab bar.
        shows("Explore", "Cedar Hollow", "Splashwater", "Home", "Schedule", "Account")

        // A carousel card with a media action opens the media item; back returns to the feed.
        AppStarter.step("tap:Lantern Lake through the seasons")
        shows("Lantern Lake Through the Seasons", "PHOTOS")
        AppStarter.step("back")
        // A POI carousel row opens the ride's details, with its wait time from the wait-times feed.
        AppStarter.step("tap:Ironwood Twister")
        shows("Ironwood Twister", "35", "MINIMUM HEIGHT 48\"")
        // Another tab and back again: the home tab still shows the ride.
        AppStarter.step("tap:Account")
        AppStarter.step("tap:Home")
        shows("MINIMUM HEIGHT 48\"")
        AppStarter.step("back")
        // A link with a web view action loads its page.
        AppStarter.step("tap:Park rules")
        assertEquals(listOf("http://127.0.0.1:8181/pages/rules.html"), AppStarter.webUrls())
        AppStarter.step("back")
        // A schedule link switches to the Schedule tab, with today's hours from the daily schedule.
        AppStarter.step("tap:Park hours and shows")
        shows("Hours of operation", "Cedar Hollow", "10:00 AM - 8:00 PM")
        // The tabs: the account feed, the explore list, then back home.
        AppStarter.step("tap:Account")
        shows("Your account", "Sign in", "My tickets and passes", "No tickets yet.")
        AppStarter.step("tap:Explore")
        shows("Search the park", "Rides", "Shows", "Dining")
        AppStarter.step("tap:Home")
        shows("Our parks", "Cedar Hollow")
        // A contact link with a phone action dials the number.
        AppStarter.step("tap:Call Guest Services")
        assertEquals("tel:5550100", AppStarter.outside.last().data.toString())
    }
}
