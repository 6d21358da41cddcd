package com.zalderex.app.composables.screens.tickets

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.pay.StandInPayClient
import com.zalderex.app.AppStarter
import com.zalderex.app.service.CommerceClient
import com.zalderex.app.service.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * From the start, against the stand-in servers: a season pass linked to a new account (a
 * number that the pass rule refuses, a phone number that the server refuses), shown with its barcode, photo and raised
 * brightness, and added to Google Wallet; tickets and a pass bought through the store, the cart and checkout with a
 * typed card, declined until the billing service approves, then the new pass and its benefits.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketsTest {
    /** Starts the stand-ins; each test starts signed out, with the billing service declining. */
    @get:Rule
    val client = CommerceClient()

    private fun texts() = AppStarter.texts(AppStarter.activity)
    private fun steps(vararg steps: String) = steps.forEach { AppStarter.step(it); println("== $it: ${texts()}") }
    private fun shows(vararg text: String) = assertTrue(texts().toString(), texts().containsAll(text.toList()))

    /** The texts of what the screen composes, also below its bottom edge. */
    private fun composed() = AppStarter.nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun signUp(email: String) {
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        steps("tap:Skip", "tap:Account", "tap:PROFILE", "tap:Log In", "tap:Create Account", "type:First Name=Ada", "type:Last Name=Lovelace",
            "type:Phone Number=8655551234", "type:Email Address=$email", "type:Password=Secret-123!",
            "tap:I agree to the Terms of Service and the Privacy Policy.", "tap:Create Account", "tap:NOT NOW", "back")
    }

    @Test
    fun aLinkedPassShowsItsBarcodeAndPhotoBrightAndGoesToGoogleWallet() {
        signUp("ada@example.com")
        // A number that the pass rule refuses keeps the button off; the server refuses another phone number
        steps("tap:Link a pass", "type:Pass Number=4000", "type:Phone Number=8655550000")
        shows("Enter a valid season pass number")
        assertFalse(runCatching { AppStarter.step("tap:Link Pass") }.isSuccess)
        steps("type:4000=40005678", "tap:Link Pass", "wait:Pass Not Linked", "tap:Try Again", "type:8655550000=8655551234", "tap:Link Pass",
            "wait:Pass Linked", "tap:View Passes", "tap:Passes")
        // The pass among the account's passes
        shows("Season Pass")
        val window = AppStarter.activity.window
        val before = window.attributes.screenBrightness
        steps("tap:Season Pass")
        // The pass's barcode, its holder and photo, the screen at full brightness
        AppStarter.run(10) { AppStarter.nodes().none { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Pass holder photo") == true } }
        assertTrue(composed().containsAll(listOf("Season Pass", "40005678", "Ada Lovelace", "Add to Google Wallet")))
        assertTrue(AppStarter.nodes().none { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Pass holder photo") == true })
        assertEquals(1f, window.attributes.screenBrightness)
        // The pass goes to Google Wallet, made by the wallet-pass backend from the pass and its photo
        steps("tap:Add to Google Wallet")
        AppStarter.run(10) { StandInPayClient.savedPasses.isNotEmpty() }
        val claims = String(Base64.decode(StandInPayClient.savedPasses.single().split('.')[1], Base64.URL_SAFE))
        val pass = UserManager.accountTickets.single()
        assertTrue(claims, "\"id\":\"3388000000000000000.${pass.id}\"" in claims && "\"hasPhoto\":true" in claims && "\"value\":\"40005678\"" in claims)
        steps("back")
        assertEquals(before, window.attributes.screenBrightness)
    }

    @Test
    fun ticketsAndAPassBoughtThroughTheCartAreDeclinedUntilApprovedThenShowWithTheirBenefits() {
        signUp("grace@example.com")
        // The store lists what is for sale; a product's details
        steps("tap:Buy tickets", "wait:1-Day Ticket")
        shows("1-Day Ticket", "Season Pass")
        steps("tap:1-Day Ticket", "tap:Continue")
        // A date of next month, its morning time, two adults at that day's price, into the cart
        steps("icon:chevronRight", "tap:15", "tap:10:00 AM", "icon:circlePlus", "icon:circlePlus")
        val subtotal = texts().let { it[it.indexOf("Subtotal") + 1] }
        steps("tap:Add to Cart", "wait:Checkout")
        // the cart holds them at the price that the order screen showed for that day
        shows("1-Day Ticket", subtotal)
        // a season pass too, then 52: the day tickets removed from the cart
        steps("back", "tap:Buy tickets", "wait:Season Pass", "tap:Season Pass", "tap:Continue", "icon:circlePlus", "tap:Add to Cart", "wait:Checkout")
        shows("1-Day Ticket", "Season Pass")
        steps("tap:REMOVE")
        AppStarter.run(10) { "1-Day Ticket" !in texts() }
        shows("Season Pass", "Total Due")
        assertFalse("1-Day Ticket" in texts())
        // Checkout with the billing address and a scanned card; the billing service declines
        steps("tap:Checkout", "wait:Purchase", "type:Address=1 Main St", "type:City=Pigeon Forge", "type:ZIP Code=37863",
            "tap:State>2", "tap:Tennessee")
        // the card scanned (the camera sees it), the rest typed
        System.setProperty("camera.card", "5555555555554444,12/2030,Grace Hopper")
        try {
            steps("tap:TAP TO SCAN YOUR CARD")
        } finally {
            System.clearProperty("camera.card")
        }
        steps("type:CVV=123", "type:Street Address=1 Main St", "type:Postal Code=37863", "tap:Save Card", "wait:Purchase")
        assertTrue(composed().contains("•••• 4444"))
        steps(            "tap:I agree to the Terms of Service and the Privacy Policy .", "tap:Purchase", "wait:Your card was declined. Please try another card.")
        assertTrue(UserManager.accountTickets.isEmpty())
        // Approved, the purchase ends on its confirmation, and the new pass among the account's passes
        client.commerce.approvePayments = true
        steps("tap:OK", "tap:Purchase", "wait:Thank you for your purchase!", "tap:View My Tickets", "tap:Passes")
        shows("Season Pass")
        // The pass's benefits, fetched at the next log in; redeeming one opens the account site, signed in
        steps("back", "tap:PROFILE", "tap:Log Out", "tap:PROFILE", "tap:Log In", "tap:Log In", "type:Email Address=grace@example.com",
            "type:Password=Secret-123!", "tap:Log In", "tap:NOT NOW", "back", "tap:Bring-a-Friend Ticket")
        assertTrue(composed().containsAll(listOf("Benefits", "Bring-a-Friend Ticket", "2", "TO REDEEM")))
        steps("tap:Bring-a-Friend Ticket")
        val web = views(AppStarter.activity.window.decorView).filterIsInstance<WebView>().single()
        AppStarter.run(10) { shadowOf(web).lastLoadedUrl != null }
        assertEquals("http://127.0.0.1:8182/account/api/login/transfer?returnUrl=http%3A%2F%2F127.0.0.1%3A8182%2Faccount%2Fprofile", shadowOf(web).lastLoadedUrl)
        assertEquals("Bearer " + UserManager.auth?.accessToken, shadowOf(web).lastAdditionalHttpHeaders["Authorization"])
    }
}
