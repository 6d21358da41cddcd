package com.zalderex.app.composables.screens.food

import com.zalderex.app.AppStarter
import com.zalderex.app.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FoodOrderTest {
    private var n = 0
    private fun texts() = AppStarter.texts(AppStarter.activity)
    private fun step(s: String) {
        if (s.startsWith("cant:")) { check(runCatching { AppStarter.step("tap:" + s.substringAfter(':')) }.isFailure) { s }; return }
        if (s.startsWith("slot:")) return step("tap:" + texts().filter { Regex("\\d+:\\d\\d-\\d+:\\d\\d").matches(it) }[s.substringAfter(':').toInt()])
        val arg = if (s.startsWith("tap:~~")) "tap:" + texts().last { Regex(s.removePrefix("tap:~~")).matches(it) }
            else if (s.startsWith("tap:~")) "tap:" + texts().first { Regex(s.removePrefix("tap:~")).matches(it) } else s
        try {
            AppStarter.step(arg)
        } finally {
            n++
            AppStarter.screenshot(AppStarter.activity, File("target/food-$n.png"))
            println("== $n $arg: ${AppStarter.activity.javaClass.simpleName} ${texts()}")
        }
    }

    @Test
    fun paid() {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        step("tap:Skip")
        AppStarter.run(30) { it is MainActivity && "Home" in AppStarter.texts(it) }
        ("tap:Account;tap:PROFILE;tap:Log In;tap:Create Account;type:First Name=Ada;type:Last Name=Lovelace;type:Phone Number=8655551234;" +
            "type:Email Address=ada@example.com;type:Password=Secret-123!;tap:I agree to the Terms of Service and the Privacy Policy.;tap:Create Account;tap:NOT NOW;back").split(';').forEach(::step)
        listOf("tap:Home", "tap:Order lunch ahead", "slot:1", "tap:Continue", "wait:Entrees", "tap:Entrees",
            "tap:Skillet Chicken Sandwich", "tap:Coleslaw", "tap:Add and Checkout", "wait:Purchase",
            "type:Address=1 Main St", "type:City=Pigeon Forge", "type:ZIP Code=37863", "tap:State>2", "tap:Tennessee",
            "tap:ENTER CARD MANUALLY", "type:Card Number=4111 1111 1111 1111", "type:Expiration (MM/YY)=12/30", "type:CVV=123",
            "type:Name on Card=Ada Lovelace", "type:Street Address=1 Main St", "type:Postal Code=37863", "tap:Save this card to my account", "tap:Save Card",
            "wait:Purchase", "tap:I agree to the Terms of Service and the Privacy Policy .").forEach(::step)
        StandInServers.commerce.approvePayments = true
        listOf("tap:Purchase", "wait:View My Order").forEach(::step)
        val am = org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(android.app.AlarmManager::class.java))
        println("ALARMS " + am.scheduledAlarms.map { java.time.Instant.ofEpochMilli(it.triggerAtTime).toString() + " " + it.operation })
        listOf("tap:View My Order", "wait:I'm On My Way", "cant:I'm On My Way", "tap:Change Pickup Window", "slot:0", "tap:Continue", "wait:READY TO CONFIRM",
            "tap:I'm On My Way", "wait:See you soon!", "tap:OK", "back", "tap:Account", "tap:Food orders", "tap:Past", "tap:Open", "back", "tap:Home", "scroll", "scroll",
            "tap:Order lunch ahead", "slot:0", "tap:Continue", "wait:Entrees", "tap:Entrees", "tap:Garden Salad", "tap:Add and Checkout", "wait:Purchase",
            "type:Security Code=123", "tap:I agree to the Terms of Service and the Privacy Policy .", "tap:Purchase", "wait:View My Order", "tap:View My Order",
            "wait:CANCEL ORDER", "tap:CANCEL ORDER", "tap:Cancel Order", "wait:CANCELED").forEach(::step)
        println("ALARMS " + am.scheduledAlarms.map { java.time.Instant.ofEpochMilli(it.triggerAtTime).toString() + " " + it.operation })
    }

    @Test
    fun walk() {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        step("tap:Skip")
        AppStarter.run(30) { it is MainActivity && "Home" in AppStarter.texts(it) }
        listOf("tap:Order lunch ahead", "tap:~\\d+:\\d\\d-\\d+:\\d\\d", "tap:Continue", "wait:Entrees", "tap:Entrees",
            "tap:Skillet Chicken Sandwich", "tap:Coleslaw", "tap:Bacon", "tap:Add to Order", "wait:Checkout", "tap:Checkout",
            "wait:Purchase", "type:First Name=Ada", "type:Last Name=Lovelace", "type:Phone Number=8655551234",
            "type:Email Address=ada@example.com", "type:Address=1 Main St", "type:City=Pigeon Forge", "type:ZIP Code=37863", "tap:State>2", "tap:Tennessee",
            "tap:ENTER CARD MANUALLY", "type:Card Number=4111 1111 1111 1111", "type:Expiration (MM/YY)=12/30", "type:CVV=123",
            "type:Name on Card=Ada Lovelace", "type:Street Address=1 Main St", "type:Postal Code=37863", "tap:Save Card",
            "wait:Purchase", "tap:I agree to the Terms of Service and the Privacy Policy .", "tap:Purchase", "wait:Your card was declined. Please try another card.",
            "back", "back", "back", "back", "tap:Order lunch ahead").forEach(::step)
    }
}
