package com.zalderex.app

import com.zalderex.app.model.api.requestresponse.LinkPassRequest
import com.zalderex.app.service.APIClient
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * From the start, against the stand-in servers: the commerce refresh at start fetches what is for
 * sale, the venues and the carts; an account created and logged in shows its name on the account tab and has its
 * tickets fetched; the API's refusals show in the app's error sheets.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountStartTest {
    private fun steps(vararg steps: String) = steps.forEach(AppStarter::step)
    private fun shows(text: String) = text in AppStarter.texts(AppStarter.activity)
    private val signUpForm = arrayOf(
        "tap:Create Account", "type:First Name=Ada", "type:Last Name=Lovelace", "type:Phone Number=8655551234",
        "type:Email Address=ada@example.com", "type:Password=Secret-123!", "tap:I agree to the Terms of Service and the Privacy Policy.",
        "tap:Create Account",
    )

    @Test
    fun commerceRefreshAtStartThenAnAccountsDataAfterLogInAndTheErrorSheets() {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        steps("tap:Skip")

        // The commerce refresh at start
        AppStarter.run(30) { CommerceManager.venues.isNotEmpty() && CommerceManager.getCart(APISessionType.Tickets) != null }
        assertEquals(listOf("Millstone Kitchen", "Lakeside Smokehouse"), CommerceManager.venues.map { it.displayName })
        assertEquals("1-Day Ticket", CommerceManager.findProduct("prod-1day")?.productDisplayName)
        assertEquals(true, CommerceManager.getCart(APISessionType.Tickets)?.cartEmpty)

        // an account is created, and a season pass linked to it
        steps("tap:Account", "tap:PROFILE", "tap:Log In", *signUpForm, "tap:NOT NOW")
        assertTrue(AppStarter.texts(AppStarter.activity).toString(), shows("Ada Lovelace") && shows("ada@example.com"))
        var linked: ApiResult<*, *>? = null
        APIClient.Account.LinkPass(LinkPassRequest("40001234", "1234")).call { linked = it }
        AppStarter.run(10) { linked != null }
        assertTrue(linked is ApiResult.ApiSuccess)
        steps("tap:Log Out")

        // The same email again is refused, and the sheet shows the server's message
        steps("tap:PROFILE", "tap:Log In", *signUpForm)
        assertTrue(AppStarter.texts(AppStarter.activity).toString(), shows("An account with this email address already exists."))
        steps("back", "back", "tap:Log In", "type:Email Address=ada@example.com", "type:Password=Secret-124!", "tap:Log In")
        assertTrue(AppStarter.texts(AppStarter.activity).toString(), shows("Log In Failed"))

        // Logged in, the account tab shows the account's name, and its tickets were fetched
        steps("back", "back", "back", "tap:Log In", "tap:Log In", "type:Email Address=ada@example.com", "type:Password=Secret-123!",
            "tap:Log In", "tap:NOT NOW", "back")
        assertTrue(AppStarter.texts(AppStarter.activity).toString(), shows("Ada Lovelace"))
        AppStarter.run(10) { UserManager.accountTickets.isNotEmpty() }
        assertEquals(listOf("Season Pass" to "40001234"), UserManager.accountTickets.map { it.productDisplayName to it.passId })
    }
}
