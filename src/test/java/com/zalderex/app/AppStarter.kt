package com.zalderex.app

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric as a launcher would: the application class that the manifest names, then the
 * manifest's launcher activity, following the activities that each one starts, and lets it run (in real time: its
 * syncs run on real threads) until [until] holds or [seconds] have passed.
 */
object AppStarter {

    fun start(seconds: Int, until: (Activity) -> Boolean = { false }): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get()
        repeat(seconds * 5) {
            if (until(activity)) return activity
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            layOut(activity.window.decorView)
            val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            if (next?.component != null) {
                activity = Robolectric.buildActivity(
                    Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
                ).setup().get()
            }
        }
        return activity
    }

    /**
     * Lays out the compositions in the window, as the display's next frame would: Compose lays out a change of
     * place (a sheet sliding in) when the window draws, and nothing draws a Robolectric window by itself.
     */
    private fun layOut(v: View) {
        if (v is ViewRootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) (0 until v.childCount).forEach { layOut(v.getChildAt(it)) }
    }

    /** The texts on the activity's screen: its views' texts and the semantics of what its compositions show. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        val screen = activity.window.decorView.let { Rect(0f, 0f, it.width.toFloat(), it.height.toFloat()) }
        fun node(n: SemanticsNode) {
            if (!n.boundsInWindow.overlaps(screen)) return
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.children.forEach(::node)
        }
        fun view(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is android.widget.TextView) out += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { view(v.getChildAt(it)) }
        }
        view(activity.window.decorView)
        return out.filter { it.isNotBlank() }
    }

    /** Writes what the activity's window shows (PixelCopy, which Robolectric renders with its native graphics). */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(activity.window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
