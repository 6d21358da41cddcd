/*
 * Calls commerce endpoints through result() against the server that the CommerceClient rule
 * starts, then checks SessionTokenCache and UserManager. A session is opened by the first call
 * that needs one and reused while it is fresh; one test ages a cached session by hand to force a
 * refresh. The other tests check how failures map to APIErrorBackend or APIErrorSystem messages,
 * and how expired access and refresh tokens are handled.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.requestresponse.AddToCartRequest
import com.zalderex.app.model.api.requestresponse.AddToCartRequestItem
import com.zalderex.app.model.api.requestresponse.SubmitOrderRequest
import com.zalderex.app.service.CommerceClient.Companion.result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** The commerce API's sessions, its error paths and the user's token refresh, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class APIEndpointTest {
    @get:Rule
    val client = CommerceClient()

    @Test
    fun aSessionIsOpenedOnceAndRefreshedPastHalfItsLifetimeWithItsCart() {
        val pass = AddToCartRequestItem(productVariantId = "pass-adult", productId = "prod-season", quantity = 1)
        // No session exists yet, so this call opens the Tickets session.
        assertTrue(APIClient.Cart.Add(AddToCartRequest.forTickets(listOf(pass)), APISessionType.Tickets).result() is ApiResult.ApiSuccess)
        val opened = SessionTokenCache.getSession(APISessionType.Tickets)!!
        GetCartEndpoint(APISessionType.Tickets).result()
        // A fresh session is reused, so the second call keeps its token.
        assertEquals(opened.token, SessionTokenCache.getSession(APISessionType.Tickets)?.token)

        // received 90 minutes ago with its hour still to run: past half its lifetime, the session is refreshed before the
        // call, and keeps its cart (received an hour ago, the half would fall on this very second)
        val aging = ApiSessionData(opened.token, opened.expiration)
        // receivedAt is private, so it is set by reflection on a copy that holds the same token
        // and expiry.
        ApiSessionData::class.java.getDeclaredField("receivedAt").apply { isAccessible = true }.set(aging, ZonedDateTime.now().minusMinutes(90))
        // Writing straight into the cache map makes the next call see the aged session.
        SessionTokenCache.sessionTokens[APISessionType.Tickets] = aging
        val cart = GetCartEndpoint(APISessionType.Tickets).result()

        assertNotEquals(opened.token, SessionTokenCache.getSession(APISessionType.Tickets)?.token)
        assertEquals(listOf("pass-adult"), (cart as ApiResult.ApiSuccess).value?.flatItems?.map { it.productVariantId })
    }

    @Test
    fun failuresGiveTheBackendsMessageOrAnErrorStatusAnError() {
        // Nothing was added to the cart in this test, so the backend refuses the order with its
        // own message.
        val empty = APIClient.Order.Submit(SubmitOrderRequest(acceptTerms = true), APISessionType.Tickets).result()
        assertEquals("Your cart is empty.", ((empty as ApiResult.ApiFailure).failure as APIErrorBackend).message)

        val unknown = APIClient.Venue.Menu("no-such-venue").result()
        // An unknown venue gets an error status, which yields a system error with a fixed text.
        assertEquals("Response unsuccessful", ((unknown as ApiResult.ApiFailure).failure as APIErrorSystem).message)
        // the venue's id fills the path of the GET
        val menu = APIClient.Venue.Menu("venue-1").result()
        assertEquals(listOf("Entrees", "Drinks"), (menu as ApiResult.ApiSuccess).value?.categories?.map { it.displayName })
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRepeated() {
        client.signUp("grace@example.com")
        val first = UserManager.auth!!.accessToken
        client.commerce.expireAccessTokens()

        // The call meets the expired access token, gets a new one through the refresh token and
        // runs again.
        val details = ContactDetailsEndpoint().result()

        assertEquals("grace@example.com", (details as ApiResult.ApiSuccess).value?.emailAddress)
        assertNotEquals(first, UserManager.auth?.accessToken)
    }

    @Test
    fun aRejectedRefreshSignsTheUserOut() {
        client.signUp("alan@example.com")
        client.commerce.expireAccessTokens()
        client.commerce.expireRefreshTokens()

        val result = ContactDetailsEndpoint().result()

        // With the refresh also refused, the call ends as a failure and auth is cleared.
        assertEquals("Session expired", (result as ApiResult.ApiFailure).failure.message)
        assertNull(UserManager.auth)
    }
}
