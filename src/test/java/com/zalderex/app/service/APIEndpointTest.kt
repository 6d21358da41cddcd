package com.zalderex.app.service

import com.zalderex.app.model.api.APIAuth
import com.zalderex.app.service.CommerceServer.Companion.result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** Job 68 and 71: the commerce API's error path, token refresh, path parameters and session cache. */
@RunWith(RobolectricTestRunner::class)
class APIEndpointTest {
    @get:Rule
    val server = CommerceServer()

    private fun signIn(accessToken: String) {
        UserManager.auth = APIAuth().apply {
            this.accessToken = accessToken
            accessTokenExpiredOn = ZonedDateTime.now().plusHours(1)
            refreshToken = "refresh-1"
        }
    }

    @Test
    fun aFailureReplyGivesTheBackendMessageAndAnErrorStatusAnError() {
        server.reply("cart/clear", """{"success":false,"message":"Your cart has expired","newSessionToken":"renewed","newSessionExpiration":"${ZonedDateTime.now().plusHours(1)}"}""")
        val backend = APIClient.Cart.Clear(APISessionType.Tickets).result()
        assertEquals("Your cart has expired", ((backend as ApiResult.ApiFailure).failure as APIErrorBackend).message)
        // the session token handed out with the failure is kept and sent next
        assertEquals("renewed", SessionTokenCache.getSession(APISessionType.Tickets)?.token)

        server.reply("cart/clear", "{}", code = 500)
        val status = APIClient.Cart.Clear(APISessionType.Tickets).result()
        assertTrue((status as ApiResult.ApiFailure).failure is APIErrorSystem)
        assertEquals("renewed", server.to("cart/clear").last().header("x-commerce-session-token"))
    }

    @Test
    fun a401RefreshesTheUsersTokenAndRepeatsTheCall() {
        signIn("access-old")
        server.reply("profile/change-password", "{}", code = 401)
        server.reply("account/refresh-token", """{"success":true,"value":{"accessToken":"access-new","accessTokenExpiredOn":"${ZonedDateTime.now().plusHours(1)}","refreshToken":"refresh-2"}}""")

        val result = APIClient.Profile.ChangePassword(null).result()

        assertTrue(result.toString(), result is ApiResult.ApiSuccess)
        val calls = server.to("profile/change-password")
        assertEquals(listOf("Bearer access-old", "Bearer access-new"), calls.map { it.header("Authorization") })
        assertTrue(server.to("account/refresh-token").single().body.contains("\"refresh-1\""))
        assertEquals("access-new", UserManager.auth?.accessToken)
    }

    @Test
    fun aRejectedRefreshSignsTheUserOut() {
        signIn("access-old")
        server.reply("profile/change-password", "{}", code = 401)
        server.reply("account/refresh-token", "{}", code = 401)

        val result = APIClient.Profile.ChangePassword(null).result()

        assertEquals("Session expired", (result as ApiResult.ApiFailure).failure.message)
        assertNull(UserManager.auth)
        assertEquals(1, server.to("profile/change-password").size)
    }

    @Test
    fun pathParametersFillThePathOfAGet() {
        server.reply("venue/venue-7/menu", """{"success":true,"value":{}}""")

        val result = APIClient.Venue.Menu("venue-7").result()

        assertTrue(result.toString(), result is ApiResult.ApiSuccess)
        val request = server.to("venue/venue-7/menu").single()
        assertEquals("GET", request.method)
        assertEquals("local-commerce-key", request.header("x-api-key"))
        assertEquals(SessionTokenCache.getSession(APISessionType.Food)?.token, request.header("x-commerce-session-token"))
    }

    private fun cacheFoodSession(token: String, receivedMinutesAgo: Long, expiresInMinutes: Long) {
        val session = ApiSessionData(token, ZonedDateTime.now().plusMinutes(expiresInMinutes))
        ApiSessionData::class.java.getDeclaredField("receivedAt").apply { isAccessible = true }
            .set(session, ZonedDateTime.now().minusMinutes(receivedMinutesAgo))
        SessionTokenCache.sessionTokens[APISessionType.Food] = session
    }

    @Test
    fun aSessionIsRefreshedBeforeTheCallOncePastHalfItsLifetime() {
        cacheFoodSession("young", receivedMinutesAgo = 10, expiresInMinutes = 50)
        APIClient.Cart.Clear(APISessionType.Food).result()
        assertTrue(server.to("session/refresh").isEmpty())
        assertEquals("young", server.to("cart/clear").single().header("x-commerce-session-token"))

        cacheFoodSession("aging", receivedMinutesAgo = 60, expiresInMinutes = 50)
        APIClient.Cart.Clear(APISessionType.Food).result()
        assertEquals("aging", server.to("session/refresh").single().header("x-commerce-session-token"))
        val renewed = SessionTokenCache.getSession(APISessionType.Food)!!.token
        assertTrue(renewed != "aging")
        assertEquals(renewed, server.to("cart/clear").last().header("x-commerce-session-token"))
    }
}
