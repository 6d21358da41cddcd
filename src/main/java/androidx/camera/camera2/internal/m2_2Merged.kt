/*
 * Holds one target object, a, and implements several single-method interfaces over it, each method
 * casting a to the type it needs. register routes event handlers through a deferred source. apply
 * moves a processing capture session from SESSION_INITIALIZED to ON_CAPTURE_SESSION_STARTED.
 * invoke passes a player field to a listener. No method switches on a type, so an instance only
 * works with the method that matches its target.
 */
package androidx.camera.camera2.internal

import android.view.ViewConfiguration
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.h1_2
import androidx.core.util.Supplier
import com.google.android.gms.internal.mlkit_vision_barcode.ta_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.zalderex.app.activities.OnboardingActivity
import com.zalderex.app.service.Analytics
import com.zalderex.app.service.AnalyticsEvent
import com.zalderex.app.service.AnalyticsNotificationPermissionStatus
import deferred.DeferredHandlerSource
import function.Mapper
import handler.EventHandler
import handler.HandlerSource
import handler.PlaceholderHandlerSource
import listeners.ListenerList
import java.util.ArrayList

// The library lambdas that R8 merged into m2_2; kept as written, out of the build (m2_2.kt holds the app's one).
class m2_2Merged(@JvmField val a: Any?) :
    Mapper, Supplier<Int>, ListenerList.Event, HandlerSource, Continuation<Any?, Any?>,
    ActivityResultCallback<Boolean> {

    /**
     * While the source is still a placeholder, the handler is also queued in pendingHandlers. In
     * every case it is registered on the current source. Both steps run under the proxy's lock, so
     * the placeholder check and the registration see the same source.
     */
    override fun register(handler: EventHandler) {
        val proxy = a as DeferredHandlerSource
        synchronized(proxy) {
            if (proxy.source is PlaceholderHandlerSource) proxy.pendingHandlers.add(handler)
            proxy.source.register(handler)
        }
    }

    /**
     * Passes ta_2.g the state check against SESSION_INITIALIZED and, per surface, the check that
     * it is an h1_2, each with its message. It then builds session.g from the capture session and
     * those surfaces, logs, calls session.a.h(), and records the new state.
     */
    override fun apply(input: Any?): Any? {
        val session = a as ProcessingCaptureSession
        val captureSession = session.d
        val initialized = session.i == ProcessingCaptureSession.ProcessorState.SESSION_INITIALIZED
        ta_2.g("Invalid state state:" + session.i, initialized)
        val surfaces = session.h.b()
        val processorSurfaces = ArrayList<h1_2>()
        for (surface in surfaces) {
            ta_2.g("Surface must be SessionProcessorSurface", surface is h1_2)
            processorSurfaces.add(surface as h1_2)
        }
        session.g = f1_2(captureSession, processorSurfaces)

        androidx.camera.core.s0_2.a("ProcessingCaptureSession", "== onCaptureSessinStarted (id = ${session.m})")
        session.a.h()
        session.i = ProcessingCaptureSession.ProcessorState.ON_CAPTURE_SESSION_STARTED

        // Both stored values are applied only after session.g and the state are updated. session.j
        // is cleared after its one replay, so a later call does not apply it again.
        session.f?.let { session.g(it) }
        session.j?.let {
            session.e(it)
            session.j = null
        }
        return null
    }

    override fun invoke(listener: Any?) {
        val player = a as androidx.media3.exoplayer.w0_2
        (listener as androidx.media3.common.w_2.c_2).L(player.e)
    }
}
