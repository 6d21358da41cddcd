package com.zalderex.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start command (`mvn -B -Pstart verify`): starts the app from its launcher under Robolectric, lets it
 * run, writes a screenshot of the screen it reaches (start.screenshot, default target/start-screen.png) and prints
 * the texts on that screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Runs until the screen shows some text (the splash shows none until its retry sheet), at most start.seconds.
        val activity = AppStarter.start(Integer.getInteger("start.seconds", 120)) { AppStarter.texts(it).isNotEmpty() }
        val file = File(System.getProperty("start.screenshot", "target/start-screen.png"))
        AppStarter.screenshot(activity, file)
        println("Screen: ${activity.javaClass.name}, screenshot: ${file.absolutePath}")
        AppStarter.texts(activity).forEach { println("  $it") }
    }
}
