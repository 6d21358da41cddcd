package com.zalderex.app.service

import com.zalderex.app.service.CommerceServer.Companion.awaitSuspending
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** Job 71: the commerce refresh fetches the carts again once their interval (2 minutes) has passed, not before. */
@RunWith(RobolectricTestRunner::class)
class CommerceRefreshTest {
    @get:Rule
    val server = CommerceServer()

    @Test
    fun theCartTaskFetchesBothCartsOnlyAfterItsInterval() {
        val task = CommerceUpdateCartTask()
        task.lastUpdated = Date(System.currentTimeMillis() - 60_000)
        awaitSuspending { task.updateIfNeeded(CommerceManager) }
        assertTrue(server.to("cart").isEmpty())

        server.reply("cart", """{"success":true,"value":{"id":"food-cart","venues":[{"venueId":"venue-7"}]}}""")
        server.reply("cart", """{"success":true,"value":{"id":"ticket-cart"}}""")
        task.lastUpdated = Date(System.currentTimeMillis() - 121_000)
        awaitSuspending { task.updateIfNeeded(CommerceManager) }

        val carts = server.to("cart")
        assertEquals(listOf("GET", "GET"), carts.map { it.method })
        // each cart is asked for under its own commerce session
        assertEquals(
            listOf(APISessionType.Food, APISessionType.Tickets).map { SessionTokenCache.getSession(it)?.token },
            carts.map { it.header("x-commerce-session-token") },
        )
        assertEquals("food-cart", CommerceManager.getCart(APISessionType.Food)?.id)
        assertEquals("ticket-cart", CommerceManager.getCart(APISessionType.Tickets)?.id)
        assertTrue(System.currentTimeMillis() - task.lastUpdated!!.time < 10_000)
    }
}
