/*
 * Checks that CommerceUpdateCartTask fetches the carts only when its lastUpdated is more than its
 * interval old. A ticket item is added through the cart API first. The task then runs with
 * lastUpdated 60 s back, which leaves CommerceManager without a Tickets cart. It runs again with
 * lastUpdated 121 s back, which loads both carts and stamps the time anew.
 */
package com.zalderex.app.service

import com.zalderex.app.model.api.requestresponse.AddToCartRequest
import com.zalderex.app.model.api.requestresponse.AddToCartRequestItem
import com.zalderex.app.service.CommerceClient.Companion.awaitSuspending
import com.zalderex.app.service.CommerceClient.Companion.result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The commerce refresh fetches the carts again once their interval (2 minutes) has passed, not before. */
@RunWith(RobolectricTestRunner::class)
class CommerceRefreshTest {
    /**
     * The rule resets the servers, the session tokens and the signed-in user before each test, so
     * the commerce sessions and their carts start empty.
     */
    @get:Rule
    val client = CommerceClient()

    @Test
    fun theCartTaskFetchesBothCartsOnlyAfterItsInterval() {
        val pass = AddToCartRequestItem(productVariantId = "pass-child", productId = "prod-season", quantity = 2)
        // The add goes only to the commerce server; the null check below holds only because it
        // doesn't fill CommerceManager's cart itself.
        APIClient.Cart.Add(AddToCartRequest.forTickets(listOf(pass)), APISessionType.Tickets).result()
        val task = CommerceUpdateCartTask()
        // 60 s is under the 120 s interval, so updateIfNeeded skips the fetch.
        task.lastUpdated = Date(System.currentTimeMillis() - 60_000)
        awaitSuspending { task.updateIfNeeded(CommerceManager) }
        assertNull(CommerceManager.getCart(APISessionType.Tickets))

        // 121 s is past the 120 s interval by one second, so this run fetches.
        task.lastUpdated = Date(System.currentTimeMillis() - 121_000)
        awaitSuspending { task.updateIfNeeded(CommerceManager) }

        // each cart is the one of its own commerce session
        val tickets = CommerceManager.getCart(APISessionType.Tickets)!!
        assertEquals(listOf("Season Pass" to 2), tickets.flatItems.map { it.productDisplayName to it.quantity })
        assertEquals(true, CommerceManager.getCart(APISessionType.Food)?.cartEmpty)
        assertNotEquals(tickets.id, CommerceManager.getCart(APISessionType.Food)?.id)
        // The fetch stamps lastUpdated with the current time; the 10 s margin covers the test's
        // own running time.
        assertTrue(System.currentTimeMillis() - task.lastUpdated!!.time < 10_000)
    }
}
