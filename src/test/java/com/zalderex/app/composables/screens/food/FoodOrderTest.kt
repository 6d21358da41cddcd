package com.zalderex.app.composables.screens.food

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zalderex.app.AppStarter
import com.zalderex.app.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/** The food ordering jobs from the start: a new order, its pickup window, menu, item, checkout, alerts, details and list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FoodOrderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun texts() = AppStarter.texts(AppStarter.activity)
    private fun steps(vararg steps: String) = steps.forEach(AppStarter::step)
    private fun sees(vararg texts: String) = texts.forEach { assertTrue("$it: ${texts()}", it in texts()) }

    /** Whether the screen holds [text], scrolled out of view or not. */
    private fun onScreen(text: String) = AppStarter.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** The [n]-th pickup window that the screen offers (the first starts within the next 15 minutes). */
    private fun window(n: Int) = texts().filter { Regex("\\d+:\\d\\d-\\d+:\\d\\d").matches(it) }[n]

    private fun backToMain() {
        repeat(5) { if (AppStarter.activity !is MainActivity) steps("back") }
        assertTrue(AppStarter.activity is MainActivity)
    }

    @Before
    fun start() {
        StandInServers.start()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        AppStarter.start(120) { "Skip" in AppStarter.texts(it) }
        steps("tap:Skip", "wait:Our parks", "at:36.1005,-83.9575")
    }

    @Test
    fun orderPayGoCancelAndBrowse() {
        steps("tap:Account", "tap:PROFILE", "tap:Log In", "tap:Create Account", "type:First Name=Ada", "type:Last Name=Lovelace",
            "type:Phone Number=8655551234", "type:Email Address=ada@example.com", "type:Password=Secret-123!",
            "tap:I agree to the Terms of Service and the Privacy Policy.", "tap:Create Account", "tap:NOT NOW", "back", "tap:Home")

        // The home feed's link starts an order at Millstone Kitchen; the third window's pickup
        // isn't open yet. The item's options add to its price, and the menu counts the cart's items.
        steps("tap:Order lunch ahead")
        sees("Millstone Kitchen", "Pickup Window")
        val later = window(2)
        steps("tap:$later", "tap:Continue", "wait:Entrees", "tap:Entrees", "tap:Skillet Chicken Sandwich", "tap:Coleslaw", "tap:Bacon")
        sees("$15.49")
        steps("tap:Add to Order", "wait:Checkout")
        sees("Pick up between $later", "VIEW CART (1 ITEM)")

        // The same link, with a cart left, asks first; its second button goes back to the cart's menu.
        backToMain()
        steps("tap:Order lunch ahead")
        sees("Start a New Order?")
        steps("tap:Cancel", "wait:Checkout")
        sees("Pick up between $later", "VIEW CART (1 ITEM)")

        // The stand-in declines the card until the test approves payments.
        val address = arrayOf("type:Address=1 Main St", "type:City=Pigeon Forge", "type:ZIP Code=37863", "tap:State>2", "tap:Tennessee")
        steps("tap:Checkout", "wait:Purchase", *address, "tap:ENTER CARD MANUALLY", "type:Card Number=4111 1111 1111 1111",
            "type:Expiration (MM/YY)=12/30", "type:CVV=123", "type:Name on Card=Ada Lovelace", "type:Street Address=1 Main St",
            "type:Postal Code=37863", "tap:Save this card to my account", "tap:Save Card", "wait:Purchase",
            "tap:I agree to the Terms of Service and the Privacy Policy .", "tap:Purchase", "wait:Your card was declined. Please try another card.")
        StandInServers.commerce.approvePayments = true
        // The tips suggested are 15, 18 and 20 % of the items' $15.49; the chosen one ($2.79) is paid with the order.
        steps("tap:OK", "tap:$2.79")
        assertTrue(onScreen("$2.32") && onScreen("$3.10"))
        steps("tap:Purchase", "wait:View My Order")
        sees("Your order is in!", later)

        // The order's alerts are set; the first, before its window opens, notifies with the restaurant's text.
        val first = alarms.scheduledAlarms.filter { shadowOf(it.operation).isBroadcast }.minByOrNull { it.triggerAtTime }
        assertTrue(alarms.scheduledAlarms.toString(), first != null && first.triggerAtTime > System.currentTimeMillis())
        alarms.fireAlarm(first!!)
        AppStarter.run(5) { notifications.allNotifications.isNotEmpty() }
        assertEquals("Your pickup window opens soon.", shadowOf(notifications.allNotifications.single()).contentText)

        // Before its window, the order can't be confirmed; moved to the first window, it can.
        steps("tap:View My Order", "wait:I'm On My Way")
        sees("SUBMITTED", "Millstone Kitchen", later)
        assertTrue(onScreen("$2.79"))
        assertFalse(runCatching { AppStarter.step("tap:I'm On My Way") }.isSuccess)
        steps("tap:Change Pickup Window")
        val now = window(0)
        steps("tap:$now", "tap:Continue", "wait:READY TO CONFIRM")
        sees(now)
        steps("tap:I'm On My Way", "wait:See you soon!")
        // The app's walking route from the guest's position gives the time to the restaurant.
        sees("READY FOR PICKUP", "The restaurant is preparing your order. You are about 14 min away from Millstone Kitchen.")
        // Its directions close the sheet and show the restaurant on the Explore map.
        steps("tap:DIRECTIONS")
        assertFalse("See you soon!" in texts())
        sees("Millstone Kitchen", "Directions", "View on map")
        // The place's Order Now (inside the park) starts an order at that restaurant.
        steps("tap:Order Now")
        sees("Pickup Window", "Millstone Kitchen")
        backToMain()

        // The food orders list holds it as open; its Order Food button opens Explore on the mobile-food places.
        steps("tap:Account", "tap:Help and settings>1")
        sees("Millstone Kitchen", now)
        steps("tap:Past")
        sees("No past orders")
        steps("tap:Open", "tap:Order Food")
        sees("All dining", "Millstone Kitchen", "Mobile Ordering")
        assertFalse(texts().toString(), "Ironwood Twister" in texts())

        // A second order, paid with the saved card, canceled.
        steps("tap:Home", "tap:Order lunch ahead")
        steps("tap:" + window(1), "tap:Continue", "wait:Entrees", "tap:Entrees", "tap:Garden Salad",
            "tap:Add and Checkout", "wait:Purchase", *address, "type:Security Code=123", "tap:I agree to the Terms of Service and the Privacy Policy .",
            "tap:Purchase", "wait:View My Order", "tap:View My Order", "wait:CANCEL ORDER", "tap:CANCEL ORDER")
        sees("Cancel this order?")
        steps("tap:Cancel Order", "wait:CANCELED")
    }

    @Test
    fun startingANewOrderDropsTheCart() {
        // No window chosen, Continue can't be tapped.
        steps("tap:Order lunch ahead")
        assertFalse(runCatching { AppStarter.step("tap:Continue") }.isSuccess)
        steps("tap:" + window(0), "tap:Continue", "wait:Entrees", "tap:Entrees", "tap:Garden Salad", "tap:Add to Order", "wait:Checkout")
        sees("VIEW CART (1 ITEM)")
        // Start New Order empties the cart and picks a window again.
        backToMain()
        steps("tap:Order lunch ahead", "tap:Start New Order", "wait:Pickup Window")
        steps("tap:" + window(0), "tap:Continue", "wait:Entrees")
        sees("VIEW CART", "$0.00")
    }
}
