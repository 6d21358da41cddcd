package com.zalderex.app.activities

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.anupcowkur.reservoir.Reservoir
import com.dollywood.parkguide.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * On the first start the splash opens onboarding; walking through it to its last page and continuing as a
 * guest records that onboarding is done and opens the main screen, and from then on the splash goes straight to the
 * main screen. The content comes from the disk cache of an earlier fetch (the sample index), as when the app starts
 * without a network.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Starts the splash and returns the activity it opens once the content (here from the cache) has loaded. */
    private fun splashRoute(): android.content.Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The compose rule drives the compositions' frames.
            compose.mainClock.advanceTimeBy(100)
            generateSequence { shadowOf(splash).nextStartedActivity }.firstOrNull { it.component != null }?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun finishingOnboardingOpensMainAndTheSplashSkipsItAfterwards() {
        val index = app.resources.openRawResource(R.raw.mock_index).bufferedReader().use { it.readText() }
        Reservoir.put("index_obj", index)
        Reservoir.put("index_date", System.currentTimeMillis() + 3_600_000)

        assertEquals(OnboardingActivity::class.java.name, splashRoute()?.component?.className)

        lateinit var onboarding: Activity
        ActivityScenario.launch(OnboardingActivity::class.java).onActivity { onboarding = it }
        // With accounts the pager has five pages; the last one offers "continue as guest".
        repeat(4) { compose.onNodeWithText(app.getString(R.string.onboarding_next)).performClick() }
        compose.onNodeWithText(app.getString(R.string.onboarding_continueasguest)).performClick()
        compose.waitForIdle()

        // Its pages also start the permission prompts; the activity it opens is the one with a component.
        val opened = generateSequence { shadowOf(onboarding).nextStartedActivity }.firstOrNull { it.component != null }
        assertEquals(MainActivity::class.java.name, opened?.component?.className)
        assertTrue(onboarding.isFinishing)
        val stored = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        assertTrue("onboarding not recorded", stored.getBoolean("showedOnboarding", false))

        // From now on the splash goes straight to the main screen.
        assertEquals(MainActivity::class.java.name, splashRoute()?.component?.className)
    }
}
