package com.zalderex.app.composables.screens.commerce

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.CommerceServer
import com.zalderex.app.service.CommerceServer.Companion.awaitSuspending
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 52 (with 51's add to cart): the tickets cart as the server holds it, adding tickets and clearing the cart. */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    @get:Rule
    val server = CommerceServer()

    private val ticketCart =
        """{"success":true,"value":{"id":"ticket-cart","itemGroups":[{"items":[{"productVariantId":"adult","quantity":2}]},{"items":[{"productVariantId":"parking","quantity":1}]}]}}"""

    @Test
    fun addingTicketsSendsTheChosenVariantsAndOpensTheCart() {
        server.reply("product/multi", """{"success":true,"value":{"products":[{"id":"day-pass","variants":[{"id":"adult","price":89.0},{"id":"child","price":79.0}]}]}}""")
        awaitSuspending { CommerceManager.fetchProductsForTags("day-pass") }
        val model = ProductOrderViewModel(Info(), UserManager, CommerceManager, SavedStateHandle(mapOf("type" to "Tickets", "productId" to "day-pass")))
        model.variantQuantities["adult"] = 2
        model.setAddingToCart(true)
        server.reply("cart/add", """{"success":true,"value":{}}""")
        server.reply("cart", ticketCart)

        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        awaitSuspending { addTicketsToCart(model, CommerceManager, screen) }

        val items = JSONObject(server.to("cart/add").single().body).getJSONArray("items")
        assertEquals(1, items.length())
        assertEquals(listOf("adult", "day-pass", "2"), listOf("productVariantId", "productId", "quantity").map { items.getJSONObject(0).get(it).toString() })
        assertEquals("ticket-cart", CommerceManager.getCart(APISessionType.Tickets)?.id)
        assertFalse(model.isAddingToCart.value)
        // the cart opens in the modal flow and the product screen closes
        assertTrue(screen.isFinishing)
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(ModalActivity::class.java.name, opened.component?.className)
        assertEquals("Tickets", opened.getBundleExtra("args")?.getString("type"))
    }

    @Test
    fun theCartListsTheServersItemsAndClearingEmptiesIt() {
        server.reply("cart", ticketCart)
        val model = CartViewModel(Info(), UserManager, CommerceManager, SavedStateHandle(mapOf("type" to "Tickets")))
        awaitSuspending { model.reloadCart() }
        assertEquals(listOf("adult", "parking"), model.getCartItems().map { it.productVariantId })
        assertFalse(model.loadFailed.value)

        server.reply("cart", """{"success":true,"value":{"id":"ticket-cart","cartEmpty":true}}""")
        awaitSuspending { model.clearOrder() }
        assertTrue(JSONObject(server.to("cart/clear").single().body).getBoolean("clearAll"))
        assertTrue(model.getCartItems().isEmpty())
        assertFalse(model.isLoading.value)
    }
}
