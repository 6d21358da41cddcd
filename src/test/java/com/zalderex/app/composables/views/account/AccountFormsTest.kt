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
import com.zalderex.app.service.CommerceServer
import com.zalderex.app.service.CommerceServer.Companion.await
import com.zalderex.app.service.SessionTokenCache
import com.zalderex.app.service.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** Jobs 8 log in, 9 create an account, 10 forgot password (and job 68's error sheet) against the commerce server. */
@RunWith(RobolectricTestRunner::class)
class AccountFormsTest {
    @get:Rule
    val server = CommerceServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val nav by lazy {
        HFENav(NavHostController(context), ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(1f)), false)
    }
    // the sheet's show animation is not run here; the tests read the sheet's content
    private val noAnimation = CoroutineScope(Job().apply { cancel() })

    /** The texts of a bottom sheet's content as the app would show it. */
    private fun texts(sheet: @Composable ColumnScope.() -> Unit): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CompositionLocalProvider(LocalNav provides nav) { Column { sheet() } } }
        await { Unit }
        return AppStarter.texts(activity)
    }

    private fun auth(token: String) =
        """{"accessToken":"$token","accessTokenExpiredOn":"${ZonedDateTime.now().plusHours(1)}","refreshToken":"refresh-$token"}"""

    @Test
    fun logInSendsTheCredentialsAndKeepsTheUsersTokens() {
        server.reply("account/login/mobile", """{"success":true,"value":${auth("access-1")}}""")
        val model = LoginViewModel(UserManager).apply {
            email.value = "ada@example.com"
            password.value = "Secret-123"
        }
        var loggedIn: Boolean? = null
        model.userManager.login(model.email.value, model.password.value) { loggedIn = it }

        assertTrue(await { loggedIn })
        val login = server.to("account/login/mobile").single()
        val body = JSONObject(login.body)
        assertEquals("ada@example.com", body.getString("emailAddress"))
        assertEquals("Secret-123", body.getString("password"))
        // a session is opened first, and its token and the API key go with the request
        assertTrue(server.to("session/init/mobile").isNotEmpty())
        assertEquals(SessionTokenCache.getSession(APISessionType.Any)!!.token, login.header("x-commerce-session-token"))
        assertEquals("local-commerce-key", login.header("x-api-key"))
        assertNull(login.header("Authorization"))
        assertEquals("access-1", UserManager.auth?.accessToken)
        assertTrue(UserManager.isEligible)
    }

    @Test
    fun aRejectedLogInAnswersFalseAndStaysSignedOut() {
        server.reply("account/login/mobile", "{}", code = 401)
        var loggedIn: Boolean? = null
        UserManager.login("ada@example.com", "wrong") { loggedIn = it }

        assertFalse(await { loggedIn })
        assertNull(UserManager.auth)
        assertTrue(server.to("account/refresh-token").isEmpty())
    }

    @Test
    fun signUpSendsTheFormAndSignsTheNewAccountIn() {
        server.reply("account/create-user-account", """{"success":true,"value":{"token":${auth("access-2")}}}""")
        val model = SignUpViewModel(UserManager).apply {
            firstName.value = "Ada"
            lastName.value = "Lovelace"
            phoneNumber.value = "8655551234"
            email.value = "ada@example.com"
            password = "Secret-123"
            acceptsMarketing.value = true
        }
        model.signUp(noAnimation, nav, context)
        assertTrue(model.isLoading.value)

        await { UserManager.auth?.accessToken?.takeIf { !model.isLoading.value } }
        val body = JSONObject(server.to("account/create-user-account").single().body)
        assertEquals(
            listOf("Ada", "Lovelace", "ada@example.com", "Secret-123", "8655551234", "true"),
            listOf("firstName", "lastName", "emailAddress", "password", "phoneNumber", "acceptsMarketing").map { body.get(it).toString() },
        )
        assertEquals("access-2", UserManager.auth?.accessToken)
    }

    @Test
    fun aRefusedSignUpShowsTheServersMessageInAnErrorSheet() {
        server.reply("account/create-user-account", """{"success":false,"message":"This email address is already in use"}""")
        val model = SignUpViewModel(UserManager).apply { email.value = "ada@example.com" }
        model.signUp(noAnimation, nav, context)

        val sheet = await { nav.bottomSheetContent }
        assertFalse(model.isLoading.value)
        assertNull(UserManager.auth)
        assertTrue("This email address is already in use" in texts(sheet))
    }

    @Test
    fun forgotPasswordAsksForAResetMailAndShowsTheSuccessSheet() {
        val model = ForgotPasswordViewModel().apply { email.value = "ada@example.com" }
        model.forgotPassword(noAnimation, nav)
        assertTrue(model.isVerifying.value)

        val sheet = await { nav.bottomSheetContent }
        assertFalse(model.isVerifying.value)
        assertEquals("ada@example.com", JSONObject(server.to("account/password-reset").single().body).getString("emailAddress"))
        assertTrue(context.getString(R.string.login_forgot_success_title) in texts(sheet))
    }
}
