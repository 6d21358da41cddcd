package com.zalderex.app.composables.views.shared

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.zalderex.app.AppStarter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StandInServers

/**
 * From the launcher against the content stand-in: the home feed's call, text and social links leave the
 * app with the right intents, and a web link opens the stand-in's page in the app's web view (Robolectric's WebView
 * shadow keeps what it was asked to load; it renders no page).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LinksTest {
    private fun step(step: String) = AppStarter.step(step)

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun left(action: String, uri: String) = AppStarter.outside.last().let {
        assertEquals(action, it.action)
        assertEquals(Uri.parse(uri), it.data)
    }

    @Test
    fun callTextSocialAndWebLinks() {
        StandInServers.start()
        AppStarter.start(120) { AppStarter.texts(it).isNotEmpty() }
        step("tap:Skip")

        step("tap:Call Guest Services")
        left(Intent.ACTION_DIAL, "tel:5550100")
        step("tap:Text us")
        left(Intent.ACTION_VIEW, "sms:5550101")
        step("icon:camera")
        left(Intent.ACTION_VIEW, "http://127.0.0.1:8181/pages/photos.html")

        step("tap:Park rules")
        val web = views(AppStarter.activity.window.decorView).filterIsInstance<WebView>().single()
        assertEquals("http://127.0.0.1:8181/pages/rules.html", shadowOf(web).lastLoadedUrl)
    }
}
