/*
 * Drives the log-in, sign-up and forgot-password view models and UserManager directly against the
 * server that the CommerceClient rule runs, without tapping through screens. Each test sets the
 * model's fields and calls its action, then polls with await until a callback value, a token or a
 * bottom sheet appears. The wait ends on the first non-null value, so a false answer ends it too.
 * UserManager and SessionTokenCache are shared singletons, so tests that register an account first
 * clear UserManager.auth to start signed out. Error and success sheets are read by composing the
 * sheet that the model left in nav into a fresh activity.
 */
package com.zalderex.app.composables.views.account

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import com.dollywood.parkguide.R
import com.zalderex.app.AppStarter
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceClient
import com.zalderex.app.service.CommerceClient.Companion.await
import com.zalderex.app.service.CommerceClient.Companion.result
import com.zalderex.app.service.ContactDetailsEndpoint
import com.zalderex.app.service.SessionTokenCache
import com.zalderex.app.service.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Log in, create an account and forgot password (with its error sheet) against the commerce stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountFormsTest {
    @get:Rule
    val client = CommerceClient()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Built on first use, with the sheet state starting hidden. The view models leave their error
     * or success sheet in its bottomSheetContent, which the tests await and then render.
     */
    private val nav by lazy {
        HFENav(NavHostController(context), ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f)), false)
    }
    // the sheet's show animation is not run here; the tests read the sheet's content
    private val noAnimation = CoroutineScope(Job().apply { cancel() })

    /** The texts of a bottom sheet's content as the app would show it. */
    private fun texts(sheet: @Composable ColumnScope.() -> Unit): List<String> {
        // A new activity for each call, so sheets from earlier calls are never composed alongside
        // this one.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // LocalNav is provided because the sheet may read the navigator, and Column supplies the
        // ColumnScope receiver that the sheet lambda needs.
        activity.setContent { CompositionLocalProvider(LocalNav provides nav) { Column { sheet() } } }
        await { Unit }
        return AppStarter.texts(activity)
    }

    @Test
    fun logInWithTheAccountsPasswordSignsIn() {
        client.signUp("ada@example.com", "Secret-123")
        // Cleared so the login below starts signed out.
        UserManager.auth = null
        val model = LoginViewModel(UserManager).apply {
            email.value = "ada@example.com"
            password.value = "Secret-123"
        }
        var loggedIn: Boolean? = null
        // loggedIn stays null until the callback answers, and that is what await waits on.
        model.userManager.login(model.email.value, model.password.value) { loggedIn = it }

        assertTrue(await { loggedIn })
        // a session is opened first; the tokens are the account's
        assertTrue(SessionTokenCache.getSession(APISessionType.Any) != null)
        assertTrue(UserManager.isEligible)
        // The contact details, fetched with the new tokens, belong to the account just logged
        // into.
        assertEquals("ada@example.com", (ContactDetailsEndpoint().result() as ApiResult.ApiSuccess).value?.emailAddress)
    }

    @Test
    fun aWrongPasswordAnswersFalseAndStaysSignedOut() {
        client.signUp("ada.wrong@example.com", "Secret-123")
        UserManager.auth = null
        var loggedIn: Boolean? = null
        // The password is one character off the registered one.
        UserManager.login("ada.wrong@example.com", "Secret-124") { loggedIn = it }

        assertFalse(await { loggedIn })
        assertNull(UserManager.auth)
    }

    @Test
    fun signUpSendsTheFormAndSignsTheNewAccountIn() {
        val model = SignUpViewModel(UserManager).apply {
            firstName.value = "Ada"
            lastName.value = "Lovelace"
            phoneNumber.value = "8655551234"
            email.value = "ada.new@example.com"
            password = "Secret-123"
            acceptsMarketing.value = true
        }
        model.signUp(noAnimation, nav, context)
        // isLoading is already true when signUp returns, so the request finishes later and must be
        // awaited.
        assertTrue(model.isLoading.value)

        // takeIf yields null while loading, so the wait ends only once a token exists and loading
        // has stopped.
        await { UserManager.auth?.accessToken?.takeIf { !model.isLoading.value } }
        val account = (ContactDetailsEndpoint().result() as ApiResult.ApiSuccess).value!!
        assertEquals(
            listOf("Ada", "Lovelace", "ada.new@example.com", "8655551234"),
            listOf(account.firstName, account.lastName, account.emailAddress, account.phoneNumber),
        )
    }

    @Test
    fun aTakenEmailShowsTheServersMessageInAnErrorSheet() {
        client.signUp("ada.taken@example.com")
        UserManager.auth = null
        val model = SignUpViewModel(UserManager).apply {
            firstName.value = "Ada"
            lastName.value = "King"
            // Differs from the registered address only in letter case, yet the server is expected
            // to treat it as taken.
            email.value = "Ada.Taken@example.com"
            password = "Secret-123"
        }
        model.signUp(noAnimation, nav, context)

        // The model leaves its error sheet in nav, and await returns it once it is set.
        val sheet = await { nav.bottomSheetContent }
        assertFalse(model.isLoading.value)
        assertNull(UserManager.auth)
        assertTrue("An account with this email address already exists." in texts(sheet))
    }

    @Test
    fun forgotPasswordAsksForAResetMailAndShowsTheSuccessSheet() {
        val model = ForgotPasswordViewModel().apply { email.value = "ada@example.com" }
        model.forgotPassword(noAnimation, nav)
        assertTrue(model.isVerifying.value)

        val sheet = await { nav.bottomSheetContent }
        assertFalse(model.isVerifying.value)
        // The commerce side records each reset request, and the last one is this email.
        assertEquals("ada@example.com", client.commerce.passwordResets.last())
        assertTrue(context.getString(R.string.login_forgot_success_title) in texts(sheet))
    }
}
