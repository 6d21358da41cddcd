package com.zalderex.app.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.AppStarter
import com.zalderex.app.composables.navigation.ModalRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * From the launcher against the content stand-in: a modal flow opens in ModalActivity over the screen
 * that opened it and closes back to it; a link whose path is one of the index's app links opens its screen, and an
 * unknown one the home feed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EntryPointsTest {

    @Before
    fun servers() = StandInServers.start()

    private fun shows(text: String) = { a: Activity -> text in AppStarter.texts(a) }

    private val Activity.route get() = intent.getStringExtra("route")

    /** Starts from the launcher (with [link]) and skips onboarding. */
    private fun startAndSkipOnboarding(link: String? = null) {
        AppStarter.start(120, link?.let(Uri::parse), shows("Skip"))
        AppStarter.step("tap:Skip")
    }

    @Test
    fun theHuntOpensModallyOverTheHomeFeedAndClosesBackToIt() {
        // The hunt's card opens the hunt for a guest who let the app know where they are (else location settings).
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startAndSkipOnboarding()
        AppStarter.step("wait:Our parks")

        // No position yet: the card invites to plan the hunt. Its home opens modally, and over it its onboarding.
        AppStarter.step("tap:Plan a Butterfly Hunt")
        var screen = AppStarter.run(30) { it is ModalActivity && it.route == ModalRoutes.ScavengerHuntOnboarding.route && "Skip" in AppStarter.texts(it) }
        assertEquals(ModalRoutes.ScavengerHuntOnboarding.route, (screen as ModalActivity).route)

        AppStarter.step("tap:Skip")
        screen = AppStarter.run(10, shows("Lake butterfly"))
        assertEquals(ModalRoutes.ScavengerHuntHome.route, (screen as ModalActivity).route)
        assertTrue(AppStarter.texts(screen).toString(), "Butterfly Hunt" in AppStarter.texts(screen))

        AppStarter.step("back")
        screen = AppStarter.run(10, shows("Our parks"))
        assertTrue(screen.javaClass.name, screen is MainActivity)
    }

    @Test
    fun aLinkOpensItsScreenAndAnUnknownOneTheHomeFeed() {
        // First start: the splash keeps the link through onboarding, and the main screen opens the coaster's details.
        startAndSkipOnboarding("http://127.0.0.1/twister")
        var screen = AppStarter.run(30, shows("HEIGHT REQ."))
        assertTrue(screen.javaClass.name, screen is MainActivity)
        assertTrue(AppStarter.texts(screen).toString(), "Ironwood Twister" in AppStarter.texts(screen))

        // While the app runs, a link opens its screen once: one back returns to the screen the user was on.
        AppStarter.step("back")
        AppStarter.step("wait:Our parks")
        AppStarter.step("link:http://127.0.0.1/twister")
        AppStarter.run(30, shows("HEIGHT REQ."))
        AppStarter.step("back")
        screen = AppStarter.run(10, shows("Our parks"))
        assertTrue(AppStarter.texts(screen).toString(), "Our parks" in AppStarter.texts(screen) && "HEIGHT REQ." !in AppStarter.texts(screen))

        // A later start goes straight to the main screen, which stays on the home feed for a link that no app link has.
        screen = AppStarter.start(60, Uri.parse("http://127.0.0.1/no-such-code"), shows("Our parks"))
        AppStarter.run(3)
        assertTrue(screen.javaClass.name, screen is MainActivity)
        assertTrue(AppStarter.texts(screen).toString(), "Our parks" in AppStarter.texts(screen) && "HEIGHT REQ." !in AppStarter.texts(screen))
    }
}
