package com.zalderex.app.composables.screens.scavengerhunt

import android.app.Activity
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.AppStarter
import com.zalderex.app.activities.MainActivity
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.service.ScavengerHuntManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.servers.StandInServers

/**
 * The Butterfly Hunt of the content stand-in (four items; each one's code is an app link that opens
 * its place), found by links as the QR scanner or a browser hands them to the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScavengerHuntTest {

    /**
     * Each test plays on a fresh install: the progress that the app keeps in memory from the one before goes. Cleared
     * while the test's main looper runs, as clearing notifies the screens that show the progress.
     */
    @Before
    fun forgetTheProgress() = ScavengerHuntManager.statusStore.clear()

    private fun shows(text: String, seconds: Int = 20): Activity {
        val activity = AppStarter.run(seconds) { text in AppStarter.texts(it) }
        assertTrue("\"$text\" not in ${AppStarter.texts(activity)}", text in AppStarter.texts(activity))
        return activity
    }

    private fun startIntoMainScreen() {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        AppStarter.step("tap:Skip")
        AppStarter.run(30) { it is MainActivity && "Home" in AppStarter.texts(it) }
    }

    private fun find(item: Int) = AppStarter.step("link:http://127.0.0.1/dpe-butterfly$item")

    /** The first find opens the hunt's onboarding over the place, modally; Skip closes it. */
    private fun firstFind() {
        find(1)
        assertTrue(shows("Welcome to") is ModalActivity)
        AppStarter.step("tap:Skip")
    }

    @Test
    fun findEveryButterflyByItsLinkThenClaimThePrize() {
        // Butterfly 4 hides in an audio clip: its page plays the stand-in's sound file.
        val song = Uri.parse("http://127.0.0.1:8181/media/hollow-song.wav")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApplicationProvider.getApplicationContext(), song),
            ShadowMediaPlayer.MediaInfo(1000, 0))
        startIntoMainScreen()

        // The first find, on the place where it hides (after the hunt's onboarding).
        firstFind()
        assertTrue(shows("Lantern Lake Boats") is MainActivity)
        shows("1/4")

        // The hunt's home, its items two by two.
        AppStarter.step("tap:1/4")
        assertTrue(shows("Scan a butterfly code to start.") is ModalActivity)
        shows("Lake butterfly")

        // A found item and one still hiding, with its clue.
        AppStarter.step("tap:Lake butterfly")
        shows("1 of 4 found")
        assertTrue(AppStarter.texts(AppStarter.activity).toString(), "Found" in AppStarter.texts(AppStarter.activity))
        AppStarter.step("back")
        AppStarter.step("tap:Depot butterfly")
        shows("Still hiding")
        shows("Look upstairs among the quilts.")
        AppStarter.step("back")
        AppStarter.step("back")

        // The other three, in a shop, a restaurant and a song.
        find(2)
        shows("2/4")
        find(3)
        shows("3/4")
        find(4)
        shows("4/4")

        // Every item found, the home offers the prize that the last find won.
        AppStarter.step("tap:4/4")
        shows("You found them all!")
        AppStarter.step("tap:See your prize")
        shows("Collect four butterflies for a prize.")
    }

    @Test
    fun aLinkOfNoHuntItemOrAgainOfTheSameItemFindsNothingMore() {
        startIntoMainScreen()
        firstFind()
        shows("1/4")

        // The same code again: still one found.
        find(1)
        val place = shows("1/4")
        assertTrue(place is MainActivity)

        // A code that opens a place where nothing hides: no hunt button, nothing found.
        AppStarter.step("link:http://127.0.0.1/twister")
        val twister = shows("Ironwood Twister")
        assertFalse(AppStarter.texts(twister).toString(), AppStarter.texts(twister).any { it.endsWith("/4") })
    }

    @Test
    fun leavingTheHuntHidesItFromThePlacesWhereItsItemsHide() {
        startIntoMainScreen()
        firstFind()
        AppStarter.step("tap:1/4")
        shows("Lake butterfly")
        AppStarter.step("tap:LEAVE THE HUNT")
        assertTrue(AppStarter.run(5) { it is MainActivity } is MainActivity)

        // Found again by its link, the item is no longer counted for a hunt the player left.
        find(2)
        val shop = shows("Hollow Mercantile")
        assertEquals(emptyList<String>(), AppStarter.texts(shop).filter { it.endsWith("/4") })
    }
}
