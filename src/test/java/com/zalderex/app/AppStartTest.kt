package com.zalderex.app

import com.dollywood.parkguide.R
import com.zalderex.app.activities.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 1 and 2: the app starts from its launcher; with no content server, the splash shows its retry sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the start command does, so the sheet's place on screen is real
class AppStartTest {

    @Test
    fun splashComesUpAndOffersARetryWhenTheContentCantBeLoaded() {
        // The splash gives up on the content after its syncs have each waited for the index (under a minute: each waits 10 s for the index).
        val retry = { a: android.app.Activity -> a.getString(R.string.generic_retry) in AppStarter.texts(a) }
        val activity = AppStarter.start(seconds = 120, until = retry)
        assertTrue(activity is SplashActivity)
        val texts = AppStarter.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.splash_error_title) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.generic_retry) in texts)
    }
}
