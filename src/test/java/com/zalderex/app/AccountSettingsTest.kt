package com.zalderex.app

import android.hardware.biometrics.BiometricPrompt
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import com.google.android.play.core.review.ReviewManagerFactory
import com.zalderex.app.activities.BiometricSetupActivity
import com.zalderex.app.activities.LoginSignUpActivity
import com.zalderex.app.activities.MainActivity
import com.zalderex.app.service.PreferencesKeys
import com.zalderex.app.service.ServiceLocator
import com.zalderex.app.service.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import stubs.servers.StandInServers

/**
 * The account's jobs from the start, against the stand-in servers, as one walk: the log in / sign up chooser, a
 * sign-up form with a mistyped email, biometric setup (Robolectric's biometric shadows stand for the sensor), the
 * account home, the inbox, profile and settings, change password, delete account, after which logging in is refused,
 * and forgot password. Then the home feed's feedback module: a high rating asks for a Play review (the review
 * stand-in of stubs/play-review), a lower one offers to tell more, and Close hides the module.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountSettingsTest {
    private fun steps(vararg steps: String) = steps.forEach(AppStarter::step)
    private val screen get() = AppStarter.texts(AppStarter.activity)
    private fun shows(vararg texts: String) = assertTrue(screen.toString(), screen.containsAll(texts.toList()))
    private fun on(activity: Class<*>) = assertEquals(screen.toString(), activity, AppStarter.activity.javaClass)
    private val feedbackModule = "How likely are you to recommend the app?"

    /** Whether the home feed holds the text, on screen or scrolled off it. */
    private fun inFeed(text: String): Boolean {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap(::views)?.toList() ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        return views(AppStarter.activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    }
    private val feedbackStored get() = ServiceLocator.sessionService.preferences.sharedPreferences
        .getBoolean(PreferencesKeys.FeedbackModulePreference.value, false)

    private fun start() {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        steps("tap:Skip")
    }

    @Test
    fun signUpWithBiometricsThenTheAccountsScreensThenDeleteItAndItsLogInIsRefused() {
        start()
        // The account tab's sign-in button opens the chooser
        steps("tap:Account", "tap:Sign in")
        on(LoginSignUpActivity::class.java)
        shows("Welcome", "Log in or create an account to keep your tickets, passes and food orders in one place.")

        // A mistyped email is flagged, and the form can't be sent until it is mended
        steps("tap:Create Account", "type:First Name=Grace", "type:Last Name=Hopper", "type:Phone Number=8655554321",
            "type:Email Address=grace@example", "type:Password=Secret-123!", "tap:I agree to the Terms of Service and the Privacy Policy.")
        shows("Enter a valid email address")
        assertTrue(runCatching { AppStarter.step("tap:Create Account") }.isFailure)
        steps("type:grace@example=grace@example.com", "tap:Create Account")

        // A cancelled prompt leaves biometrics off and the offer open; a matching finger turns them on
        on(BiometricSetupActivity::class.java)
        steps("tap:Enable fingerprint sign-in")
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel")
        AppStarter.run(1)
        on(BiometricSetupActivity::class.java)
        assertFalse(UserManager.biometricsEnabled)
        steps("tap:Enable fingerprint sign-in", "fingerprint")
        assertTrue(UserManager.biometricsEnabled)

        // The account home greets the account by name, without the sign-in button, over its modules
        on(MainActivity::class.java)
        shows("Grace Hopper", "My Lists", "Alerts", "My tickets and passes", "No tickets yet.")
        assertFalse(screen.toString(), "Sign in" in screen || "Sign in or create an account" in screen)

        // The envelope opens the inbox
        steps("tap:Inbox")
        shows("Inbox", "No Messages", "You have no messages right now. Check back later.")

        // Profile and settings, where biometrics are switched off
        steps("back", "tap:PROFILE")
        shows("Profile & Settings", "Grace Hopper", "grace@example.com", "Change Password", "Use biometrics", "Log Out", "Delete Account")
        steps("tap:Use biometrics")
        assertFalse(UserManager.biometricsEnabled)

        // The new password must be confirmed; a wrong current password is refused, the right one changes it
        steps("tap:Change Password", "type:Password=Secret-000!", "type:New Password=Secret-456!")
        shows("The passwords do not match.")
        steps("type:Confirm New Password=Secret-456!", "tap:Change Password")
        shows("The current password is not correct.")
        steps("type:Password=Secret-123!", "tap:Change Password")
        shows("Profile & Settings", "Your password has been changed.")

        // The account is deleted for a reason; the user is logged out
        steps("tap:Delete Account", "tap:I don't visit anymore", "tap:Continue")
        shows("Delete your account?", "Grace Hopper", "grace@example.com")
        steps("tap:Delete My Account")
        shows("Account Deleted", "Your account has been deleted. You will now be logged out.")
        steps("tap:OK")
        assertNull(UserManager.auth)
        shows("Welcome", "Sign in")

        // The deleted account's log in is refused
        steps("tap:PROFILE", "tap:Log In", "tap:Log In", "type:Email Address=grace@example.com", "type:Password=Secret-456!", "tap:Log In")
        shows("Log In Failed")

        // Forgot password, from the log in form: the reset mail is asked for, then back to the form
        steps("back", "tap:FORGOT PASSWORD?", "type:Email Address=grace@example.com", "tap:Continue")
        shows("Check Your Email")
        assertEquals("grace@example.com", StandInServers.commerce.passwordResets.last())
        steps("tap:OK")
        shows("Welcome Back")
    }

    @Test
    fun aHighRatingAsksForAPlayReviewAndThanks() {
        start()
        steps("tap:10", "tap:Send")
        shows("Thank you for your feedback!")
        assertEquals(1, ReviewManagerFactory.launched.size)
        assertFalse(inFeed(feedbackModule))
        assertTrue(feedbackStored)
    }

    @Test
    fun aLowerRatingOffersToTellMoreAndCloseHidesTheModule() {
        start()
        steps("tap:5", "tap:Send")
        shows("Thank You", "Thanks for your feedback! Would you like to tell us more?", "Tell Us More", "NO THANKS")
        // the sheet let go, the module stays until it is closed
        steps("back")
        assertTrue(inFeed(feedbackModule) && !feedbackStored)
        steps("tap:CLOSE")
        assertFalse(inFeed(feedbackModule))
        assertTrue(feedbackStored)
    }
}
