package com.zalderex.app

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.mikepenz.iconics.compose.IconicsPainter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric as a launcher would: the application class that the manifest names, then the
 * manifest's launcher activity, following the activities that it starts (a stack: a finished activity hands its
 * result back to the one below), and lets it run in real time (its syncs run on real threads). [step] does what a
 * person would do on the screen: tap, type, back, wait.
 */
object AppStarter {
    // PackageManager's (hidden) action and extras of a permission request and its answer.
    private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
    const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

    private val stack = ArrayDeque<Pair<ActivityController<out Activity>, Intent>>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private val providers = mutableSetOf<String>()

    /** The intents that the app started for other apps (settings, browser, share, dial …), in order. */
    val outside = mutableListOf<Intent>()

    /** The permission request that is open (the activity that made it, and the system's intent for it), until answered. */
    private var asked: Pair<Activity, Intent>? = null

    /** An exception that reached the main thread uncaught: on a phone it ends the app's process. */
    private var crash: Throwable? = null

    /** The activity on top. */
    val activity: Activity get() = stack.last().first.get()

    /** [link]: the launcher gets it as a browser hands a link on (a VIEW intent that the manifest's filters take). */
    fun start(seconds: Int, link: Uri? = null, until: (Activity) -> Boolean = { false }): Activity {
        // A new start ends the activities of an earlier one (of this test or an earlier test), as when the app's task
        // was closed: else they would still answer what the app shares, such as a pending deep link.
        stack.asReversed().forEachIndexed { i, (c, _) -> runCatching { (if (i == 0) c.pause().stop() else c).destroy() } }
        stack.clear()
        outside.clear()
        crash = null
        asked = null
        typed.clear()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = crash ?: e }
        // The manifest's content providers start with the process, as on a device (ML Kit's context, App Startup): once,
        // since what they set up lives in static state, as long as the process here.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.filter { providers.add(it.name) }?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
        launch(link?.let(::viewIntent) ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return run(seconds, until)
    }

    /** The VIEW intent of [link] as a browser hands it on, to the activity that the manifest's filters give it to. */
    private fun viewIntent(link: Uri) = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).let { intent ->
        val target = checkNotNull(app.packageManager.resolveActivity(intent, 0)) { "no activity takes $link" }.activityInfo
        intent.setClassName(target.packageName, target.name)
    }

    /** Lets the app run, a frame each 200 ms, until [until] holds or [seconds] have passed. */
    fun run(seconds: Int, until: (Activity) -> Boolean = { false }): Activity {
        repeat(seconds * 5) {
            if (until(activity)) return activity
            frame()
        }
        return activity
    }

    private fun frame() {
        Thread.sleep(200)
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        crash?.let { crash = null; throw it }
        windows().forEach(::layOut)
        // Every activity started since the last frame, in the order started (Robolectric hands back the latest first).
        generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            .forEach {
                if (it.action == REQUEST_PERMISSIONS) asked = activity to it
                if (it.component?.packageName == app.packageName) launch(it) else outside += it
            }
        // Activities below the top that finished (the onboarding once it opened the main screen) are gone.
        stack.dropLast(1).filter { it.first.get().isFinishing }.forEach { stack.remove(it); it.first.destroy() }
        while (stack.size > 1 && activity.isFinishing) {
            val (done, intent) = stack.removeLast()
            shadowOf(activity).receiveResult(intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
            done.pause().stop().destroy()
            stack.last().first.restart().resume()
        }
    }

    private fun launch(intent: Intent) {
        // The top one stops; a noHistory activity (the splash) goes as it hands on to the next one.
        val top = stack.lastOrNull()?.first?.pause()?.stop()
        if (top != null && app.packageManager.getActivityInfo(top.get().componentName, 0).flags and ActivityInfo.FLAG_NO_HISTORY != 0) stack.removeLast().first.destroy()
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP: the activities above one of this class finish and it takes the intent (onNewIntent).
        val below = stack.indexOfLast { it.first.get().javaClass == type }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && below >= 0) {
            while (stack.size > below + 1) stack.removeLast().first.destroy()
            stack.last().first.newIntent(intent).restart().resume()
            return
        }
        stack.addLast(Robolectric.buildActivity(type, intent).setup() to intent)
    }

    /**
     * One step of `-Dstart.steps`: `tap:Text` (the node or view that shows the text or has it as its content
     * description, scrolling to it where needed; a disabled one can't be tapped, a checkbox's label taps the box, a
     * label under a radio button taps the button; `tap:Text>N` the N-th tappable node after it), `type:Label=value`
     * (into the field that shows the label, or that took a value under it), `back`, `wait:Text` (up to 60 s),
     * `allow` / `deny` (answers the permission request that the activity made, as the system's permission dialog
     * would), `link:URL` (opens the link as a browser hands it to the app), `icon:Name`
     * (taps the icon-font glyph of that name, e.g. circlePlay, for a button that shows only an icon), `scroll` (the
     * screen's lists down by half a screen), `at:Latitude,Longitude` (5 s on, the device's GPS gives that position),
     * `fingerprint` (a matching finger on the sensor: the biometric prompt that shows succeeds), `home` (the app goes to
     * the background and comes back, as after the home button).
     */
    fun step(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> check(target(arg)?.let(::click) == true) { "nothing to tap shows \"$arg\": ${texts(activity)}" }
            "icon" -> check(find(arg, icon = true)?.let(::click) == true) { "no icon $arg on screen: ${texts(activity)}" }
            "type" -> check(type(arg.substringBefore('='), arg.substringAfter('='))) { "no field \"$arg\": ${texts(activity)}" }
            "back" -> (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.onBackPressed()
            "wait" -> check(arg in texts(run(60) { arg in texts(it) })) { "\"$arg\" never showed: ${texts(activity)}" }
            "link" -> launch(viewIntent(Uri.parse(arg)))
            "fingerprint" -> ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            "home" -> stack.last().first.pause().stop().restart().resume()
            "allow", "deny" -> {
                val (asker, request) = checkNotNull(asked) { "no permission was asked for" }
                asked = null
                val names = request.getStringArrayExtra(PERMISSION_NAMES)!!
                if (verb == "allow") shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
                val result = if (verb == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                // As the system's dialog answers: a result to the request's intent, which closes the activity's request.
                shadowOf(asker).receiveResult(request, Activity.RESULT_OK,
                    Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, IntArray(names.size) { result }))
            }
            "scroll" -> roots().flatMap { allNodes(it) }.mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }
                .forEach { it(0f, activity.window.decorView.height / 2f) }
            "at" -> {
                run(5) // a fused-location interval after an earlier fix
                shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = arg.substringBefore(',').toDouble()
                    longitude = arg.substringAfter(',').toDouble()
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            else -> error("unknown step $step")
        }
        run(1)
    }

    private sealed interface Target
    private class NodeTarget(val node: SemanticsNode) : Target
    private class ViewTarget(val view: View) : Target

    private fun click(target: Target): Boolean = when (target) {
        is ViewTarget -> generateSequence(target.view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: false
        is NodeTarget -> (generateSequence(target.node) { it.parent }
            .firstNotNullOfOrNull { n -> n.takeIf { SemanticsActions.OnClick in it.config } ?: checkBoxBeside(n, target.node) }
            ?: controlAbove(target.node))
            ?.takeIf { SemanticsProperties.Disabled !in it.config }?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }

    /** A checkbox or switch among [n]'s children on the same line as [label] (a label's box toggles it, as a user taps it). */
    private fun checkBoxBeside(n: SemanticsNode, label: SemanticsNode) = n.children.firstOrNull {
        SemanticsProperties.ToggleableState in it.config && SemanticsActions.OnClick in it.config &&
            it.positionInWindow.y < label.positionInWindow.y + label.size.height && label.positionInWindow.y < it.positionInWindow.y + it.size.height
    }

    /** The control right above [label] in its column, within its own height (a label under a radio button taps it). */
    private fun controlAbove(label: SemanticsNode) = roots().flatMap { allNodes(it) }.filter {
        val x = label.positionInWindow.x + label.size.width / 2
        val gap = label.positionInWindow.y - it.positionInWindow.y - it.size.height
        SemanticsActions.OnClick in it.config && x in it.positionInWindow.x..it.positionInWindow.x + it.size.width && gap in -1f..it.size.height.toFloat()
    }.maxByOrNull { it.positionInWindow.y }

    private fun shows(n: SemanticsNode, text: String) =
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true ||
            n.config.getOrNull(SemanticsProperties.EditableText)?.text == text

    /** `Text>N`: the N-th tappable node after the one that shows Text (an icon without a label, such as a row's plus). */
    private fun target(arg: String): Target? {
        val n = arg.substringAfterLast('>', "").toIntOrNull() ?: return find(arg)
        val label = (find(arg.substringBeforeLast('>')) as? NodeTarget)?.node ?: return null
        val nodes = roots().flatMap { allNodes(it) }
        return nodes.drop(nodes.indexOfFirst { it.id == label.id } + 1).filter { SemanticsActions.OnClick in it.config }.getOrNull(n - 1)?.let(::NodeTarget)
    }

    /** The node or view that shows [text], scrolling the screen's lists down to it where it isn't composed yet. */
    private fun find(text: String, icon: Boolean = false): Target? {
        repeat(30) {
            val nodes = roots().flatMap { allNodes(it) }
            nodes.firstOrNull { if (icon) drawsIcon(it, text) else shows(it, text) }?.let { return NodeTarget(it) }
            if (!icon) windows().flatMap(::views).firstOrNull { (it as? TextView)?.text?.toString() == text || it.contentDescription == text }
                ?.let { return ViewTarget(it) }
            val scrolled = nodes.mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }
                .map { it(0f, activity.window.decorView.height / 2f) }
            if (scrolled.none { it }) return null
            run(1)
        }
        return null
    }

    /** Whether [n] draws the icon-font glyph [name] (a painter of the iconics stand-in, whose glyph is its `image`). */
    private fun drawsIcon(n: SemanticsNode, name: String) = n.layoutInfo.getModifierInfo().any { info ->
        val painter = (info.modifier as? InspectableValue)?.inspectableElements?.firstOrNull { it.name == "painter" }?.value
        painter is IconicsPainter && IconicsPainter::class.java.getDeclaredField("image").apply { isAccessible = true }.get(painter).toString() == name
    }

    /** The fields typed into, by label: one that holds text may no longer show its label (a password shows dots). */
    private val typed = mutableMapOf<String, Int>()

    private fun type(label: String, value: String): Boolean {
        val fields = roots().flatMap { allNodes(it) }.filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        (fields.firstOrNull { n -> shows(n, label) || allNodes(n).any { shows(it, label) } } ?: fields.firstOrNull { it.id == typed[label] })
            ?.let { typed[label] = it.id; it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)); return true }
        val field = views(activity.window.decorView).filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == label }
        field?.setText(value)
        return field != null
    }

    /** The activity's window and the dialogs that it shows. */
    private fun windows(a: Activity = activity) = listOf(a.window.decorView) + ShadowDialog.getShownDialogs()
        .filter { d -> d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === a } }
        .mapNotNull { it.window?.decorView }

    /** The URLs that the web views on screen loaded. */
    fun webUrls(): List<String> = windows().flatMap(::views).filterIsInstance<WebView>().mapNotNull { it.url }

    /** The semantics nodes of what the activity's window and its dialogs show. */
    fun nodes(): List<SemanticsNode> = roots().flatMap { allNodes(it) }

    private fun roots() = windows().flatMap(::views).filterIsInstance<ViewRootForTest>()
        .map { it.semanticsOwner.unmergedRootSemanticsNode }

    private fun allNodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { allNodes(it) }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Lays out the compositions in the window, as the display's next frame would: Compose lays out a change of
     * place (a sheet sliding in) when the window draws, and nothing draws a Robolectric window by itself.
     */
    private fun layOut(v: View) {
        views(v).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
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
        windows(activity).flatMap(::views).forEach { v ->
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is TextView && v.isShown) out += v.text.toString()
        }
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
