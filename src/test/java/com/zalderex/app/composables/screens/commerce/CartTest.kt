/*
 * Drives the commerce view models directly, with no app screens beyond a bare FragmentActivity,
 * against the commerce service behind the CommerceClient rule. CommerceManager and UserManager are
 * shared objects that each view model is handed, so items added through one path are read back
 * through another. Each test keeps an order: products are fetched before the order model, month
 * pricing loads before a date is picked, and the cart and a card exist before checkout. The
 * purchase test declines once, then sets approvePayments and buys again.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.model.api.TicketType
import com.zalderex.app.model.api.requestresponse.AddToCartRequest
import com.zalderex.app.model.api.requestresponse.AddToCartRequestItem
import com.zalderex.app.model.api.requestresponse.DynamicPricingRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.CommerceClient
import com.zalderex.app.service.CommerceClient.Companion.await
import com.zalderex.app.service.CommerceClient.Companion.awaitSuspending
import com.zalderex.app.service.CommerceClient.Companion.result
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.service.UserManager
import com.zalderex.app.service.updateEntitlements
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Against the commerce stand-ins: tickets of a day chosen at its dynamic price go into the cart, the
 * cart lists and clears, a card is tokenized (a bad number refused), and a purchase is declined until the billing
 * service approves it, then makes the account's pass and its entitlements.
 */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    /**
     * Held as a JUnit rule so it wraps each test; the purchase test also signs up through it and
     * reaches its commerce field.
     */
    @get:Rule
    val client = CommerceClient()

    /**
     * Sends one add-to-cart request for the Tickets session and takes its result, so view models
     * built afterwards find these items already in the cart.
     */
    private fun addToTicketsCart(vararg items: AddToCartRequestItem) =
        APIClient.Cart.Add(AddToCartRequest.forTickets(items.toList()), APISessionType.Tickets).result()

    @Test
    fun addingTicketsOfADayAtItsPriceOpensTheCart() {
        // Loads the products tagged "tickets" into CommerceManager before the order model is built
        // around productId prod-1day.
        awaitSuspending { CommerceManager.fetchProductsForTags("tickets") }
        val model = ProductOrderViewModel(Info(), UserManager, CommerceManager, SavedStateHandle(mapOf("type" to "Tickets", "productId" to "prod-1day")))
        // next month's days and times, as the date picker loads them
        val month = nowInPark().plusMonths(1)
        // The handler feeds the month's pricing into the model; the next line waits until
        // loadedMonths has an entry.
        APIClient.Performance.Dynamic(DynamicPricingRequest.forTickets("prod-1day", month)).call(FetchDataForMonthHandler(model, month))
        await { model.loadedMonths.firstOrNull() }
        // Keys are "MM/dd/yyyy" strings, and within one month they differ only in the day, so the
        // smallest string is the earliest day: "MM/03/yyyy" sorts before "MM/15/yyyy".
        val day = model.pricingByDate.keys.min()
        // Parsed at the start of the day in the park's zone, so the selection falls on the same
        // calendar day as the pricing key.
        model.selectedDate.value = LocalDate.parse(day, DateTimeFormatter.ofPattern("MM/dd/yyyy")).atStartOfDay(nowInPark().zone)
        model.selectedPerformance.value = model.selectedDatePerformances.first()
        model.variantQuantities["adult"] = 2
        // Set beforehand so that the check below can show addTicketsToCart turned it off again.
        model.setAddingToCart(true)

        // A started activity is needed because adding tickets finishes it and launches the
        // ModalActivity checked below.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        awaitSuspending { addTicketsToCart(model, CommerceManager, screen) }

        // single() fails if the add produced more than one line item.
        val item = CommerceManager.getCart(APISessionType.Tickets)!!.flatItems.single()
        assertEquals(listOf("prod-1day", "adult", 2), listOf(item.productId, item.productVariantId, item.quantity))
        // the price the app showed for that day is the one in the cart
        assertEquals(model.totalPrice, item.itemTotal, 0.001)
        assertFalse(model.isAddingToCart.value)
        assertTrue(screen.isFinishing)
        // The shadow records the intent that addTicketsToCart started.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(ModalActivity::class.java.name, opened.component?.className)
        assertEquals("Tickets", opened.getBundleExtra("args")?.getString("type"))
    }

    @Test
    fun theCartListsItsItemsAndClearingEmptiesIt() {
        // Two variants of the same product; the assertion below also expects them listed in the
        // order they were added.
        addToTicketsCart(AddToCartRequestItem("pass-adult", "prod-season", 2), AddToCartRequestItem("pass-child", "prod-season", 1))
        val model = CartViewModel(Info(), UserManager, CommerceManager, SavedStateHandle(mapOf("type" to "Tickets")))
        awaitSuspending { model.reloadCart() }
        assertEquals(listOf("pass-adult", "pass-child"), model.getCartItems().map { it.productVariantId })
        assertFalse(model.loadFailed.value)

        awaitSuspending { model.clearOrder() }
        assertTrue(model.getCartItems().isEmpty())
        assertFalse(model.isLoading.value)
    }

    /**
     * apply returns the view model itself, so callers can read savedCard or saveError after
     * saveCard. The expiry is December two years after the park's year, e.g. a year ending in 25
     * gives "12/27".
     */
    private fun addCard(number: String) = AddCardViewModel(Info(), UserManager, CommerceManager, SavedStateHandle(mapOf("type" to "Tickets"))).apply {
        cardNumber.value = number
        expiryDate.value = "12/" + (nowInPark().year % 100 + 2)
        securityCode.value = "123"
        nameOnCard.value = "Ada Lovelace"
        streetAddress.value = "1 Main St"
        postalCode.value = "37863"
        awaitSuspending { saveCard() }
    }

    @Test
    fun aCardIsTokenizedAndABadNumberRefused() {
        // The expiry month 12 comes from the "12/" prefix set in addCard.
        val card = addCard("4111 1111 1111 1111").savedCard.value!!
        assertEquals(listOf("Visa", "1111", 12), listOf(card.cardType, card.lastFour, card.expirationMonth))
        assertTrue(card.token!!.isNotEmpty())

        // The number differs from the first only in its last digit; the model leaves savedCard
        // null and clears isSaving after the failure.
        val bad = addCard("4111 1111 1111 1112")
        assertNull(bad.savedCard.value)
        assertEquals("Unexpected response", bad.saveError.value?.message)
        assertFalse(bad.isSaving.value)
    }

    @Test
    fun aPurchaseIsDeclinedUntilPaymentIsApprovedThenMakesThePassAndItsEntitlements() {
        client.signUp("buyer@example.com")
        addToTicketsCart(AddToCartRequestItem("pass-adult", "prod-season", 1))
        // The returned model is discarded; only the saved card matters for checkout.
        addCard("5555 5555 5555 4444")
        val checkout = CheckoutViewModel(Info(), UserManager, CommerceManager, SavedStateHandle(mapOf("type" to "Tickets")))
        awaitSuspending { checkout.refreshCart() }
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // approvePayments is not yet set, so this purchase is declined and no account ticket
        // appears.
        awaitSuspending { checkout.purchase(screen) }
        assertEquals("Your card was declined. Please try another card.", checkout.error?.message)
        assertTrue(UserManager.accountTickets.isEmpty())

        client.commerce.approvePayments = true
        awaitSuspending { checkout.purchase(screen) }

        assertNull(checkout.error)
        val pass = UserManager.accountTickets.single()
        assertEquals(listOf(TicketType.Pass, "Season Pass", "Ada Lovelace"), listOf(pass.type, pass.productDisplayName, pass.passHolderName))
        assertTrue(pass.status.isActive)
        // The purchased pass also grants one entitlement, a friend ticket usable twice.
        val friend = awaitSuspending { UserManager.updateEntitlements() }.single()
        assertEquals("Bring-a-Friend Ticket" to 2, friend.productDisplayName to friend.remainingQuantity)
        assertEquals(true, CommerceManager.getCart(APISessionType.Tickets)?.cartEmpty)
        assertTrue(screen.isFinishing)
    }
}
