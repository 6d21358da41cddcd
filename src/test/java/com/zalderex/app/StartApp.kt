package com.zalderex.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers
import java.io.File

/**
 * README's start command (`mvn -B -Pstart verify`): starts the stand-in servers, then the app from its launcher under
 * Robolectric (start.link: with that link, as a browser hands it on; start.allow: comma-separated permissions that the
 * user allowed the app before), lets it run until its screen shows text (at most start.seconds), then does the steps of start.steps
 * (`;`-separated, see [AppStarter.step]). After the start and after each step it prints the activity and the texts on
 * screen, the URL that a web view on it loaded and the intents that left the app since (dial, SMS, share, a maps app,
 * the app's settings, a browser), and writes a screenshot (start.screenshot, default target/start-screen.png; step N
 * adds -N to the name); or that the app closed, once its last activity finished.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        StandInServers.start()
        val file = File(System.getProperty("start.screenshot", "target/start-screen.png"))
        System.getProperty("start.allow")?.let { shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*it.split(',').toTypedArray()) }
        val link = System.getProperty("start.link")?.let(Uri::parse)
        AppStarter.start(Integer.getInteger("start.seconds", 120), link) { AppStarter.texts(it).isNotEmpty() }
        show(file)
        System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { i, step ->
                println("Step ${i + 1}: $step")
                AppStarter.step(step)
                show(File(file.parentFile, file.nameWithoutExtension + "-${i + 1}.png"))
            }
    }

    private var left = 0

    private fun show(file: File) {
        AppStarter.outside.drop(left).forEach {
            val asked = it.getStringArrayExtra(AppStarter.PERMISSION_NAMES)
            println(if (asked != null) "Asks for: ${asked.joinToString()}" else "Left the app: ${describe(it)}")
        }
        left = AppStarter.outside.size
        val activity = AppStarter.activity
        if (activity.isFinishing) return println("The app closed: its last activity (${activity.javaClass.name}) finished.")
        AppStarter.screenshot(activity, file)
        println("Screen: ${activity.javaClass.name}, screenshot: ${file.absolutePath}")
        AppStarter.webUrls().forEach { println("  Web view: $it") }
        AppStarter.texts(activity).forEach { println("  $it") }
    }

    /** An intent's action and data, its text, and the intent that a chooser offers. */
    private fun describe(intent: Intent): String = listOfNotNull(intent.action, intent.dataString, intent.getStringExtra(Intent.EXTRA_TEXT),
        intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { "(${describe(it)})" }).joinToString(" ")
}
