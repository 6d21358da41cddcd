/*
 * Bundles callbacks for camera, surface, transport-store, analytics, track-selection and media
 * player code behind one class. An instance holds a target and a type, and each method casts the
 * target to the class it works on. attachCompleter, apply and invoke read type to choose a branch,
 * while c, a, j and d ignore it. No state is kept between calls: every effect lands on the target
 * or on the value passed in. A target or value of the wrong class fails at its cast.
 */
package androidx.camera.camera2.internal

import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertController
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraX
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.dollywood.parkguide.R
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.internal.measurement.n8_2
import com.google.common.collect.ImmutableList
import com.zalderex.app.activities.QRCodeDismissClickListener
import com.zalderex.app.activities.QRCodeScannerActivity
import com.zalderex.app.activities.QRCodeSettingsClickListener
import java.util.ArrayList
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

// The library lambdas that R8 merged into ResultHandler; kept as written, out of the build (ResultHandler.kt holds the app's one).
/** Shared callback object; [type] selects the behaviour where a method serves more than one caller. */
class ResultHandlerMerged(val target: Any?, val type: Int) : CallbackToFutureAdapter.Resolver<Any?>, w6.a_2.a_3,
    ya.a_2.a_3, f8.b_2, x7.b_2.g_2, x7.h_2.c_2, ActivityResultCallback<Boolean>, l.a_2,
    androidx.compose.ui.graphics.colorspace.i_2, d3.j_2.a_2, u3.i_2.h_2.a_2, v6.r_2.a_2, x7.b_2.d_2 {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Type 0 hands the check to the camera's executor. Every other type stores the completer
        // on the surface, so the future stays pending until that surface completes it.
        if (type == 0) {
            val camera = target as Camera2CameraImpl
            try {
                camera.c.execute(y_2(0, camera, completer))
            } catch (e: RejectedExecutionException) {
                completer.setException(RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."))
            }
            return "isMeteringRepeatingAttached"
        } else {
            val surface = target as DeferrableSurface
            // The completer is stored while holding the surface's lock object a, so code that also
            // locks a never sees a half-finished update.
            synchronized(surface.a) {
                surface.f = completer
            }
            return "DeferrableSurface-close(" + surface + ")"
        }
    }

    override fun apply(value: Any?): Any? {
        // Type 1 stores the CameraX instance on the object at e0.g_2.f and returns that same
        // object. Any other type drains a cursor into the store.
        if (type == 1) {
            val context = target as Context
            val cameraX = value as CameraX
            val provider = e0.g_2.f
            provider.e = cameraX
            androidx.camera.core.impl.utils.d_2.a(context)
            return provider
        } else {
            val store = target as v6.r_2
            val cursor = value as Cursor
            // Each row is read as an integer count in column 0 and a log source in column 1, and
            // recorded with reason MESSAGE_TOO_OLD. For example, two rows (3, sourceA) and (1,
            // sourceB) make two calls to store.l, in row order.
            while (cursor.moveToNext()) {
                val count = cursor.getInt(0)
                val logSource = cursor.getString(1)
                store.l(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
            }
            return null
        }
    }

    /**
     * Runs once the analytics connector provider resolves. It registers the listener under origin
     * "clx"; if that returns null, it tries "crash" and logs a warning when that fallback
     * succeeds. The breadcrumb receiver and logger are wired in only when one of the two
     * registrations returns a handle; otherwise nothing changes and an error message is logged.
     */
    override fun c(provider: ya.b_2) {
        val analytics = target as ea.a_2
        val logger = androidx.compose.material.a2_2.b
        logger.b("AnalyticsConnector now available.")
        val connector = provider.get() as z9.a_2
        val eventLogger = n8_2(connector)
        val listener = ea.b_2()
        var handle: z9.b_2? = connector.c("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.c("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        if (handle != null) {
            logger.b("Registered Firebase Analytics listener.")
            val breadcrumbReceiver = com.google.android.gms.measurement.internal.i2_2()
            val blockingLogger = ga.c_2(eventLogger, TimeUnit.MILLISECONDS)
            // Copying the queued handlers into the new receiver and publishing the receiver and
            // logger happen in one block synchronized on analytics. Any code that also locks
            // analytics therefore never sees the receiver before the handlers are in it.
            synchronized(analytics) {
                for (handler in analytics.c as ArrayList<ha.a_2>) {
                    breadcrumbReceiver.a(handler)
                }
                listener.b = breadcrumbReceiver
                listener.a = blockingLogger
                analytics.b = breadcrumbReceiver
                analytics.a = blockingLogger
            }
        } else {
            logger.g("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Builds one entry per track index, from 0 until trackGroup.a, each paired with that index's
     * formatSupport value. formatSupport therefore needs at least trackGroup.a elements, or the
     * loop throws. For example, a group of 3 tracks yields a list of 3 entries.
     */
    override fun a(rendererIndex: Int, trackGroup: androidx.media3.common.a0_2, formatSupport: IntArray): ImmutableList<u3.i_2.b_2> {
        val parameters = target as u3.i_2.d_2
        val builder = ImmutableList.builder<u3.i_2.b_2>()
        for (trackIndex in 0 until trackGroup.a) {
            builder.add(u3.i_2.b_2(rendererIndex, trackGroup, trackIndex, parameters, formatSupport[trackIndex]))
        }
        return builder.build()
    }

    /**
     * If task.m() is true, task.i() goes to source.b. Otherwise a non-null task.h() goes to
     * source.a. When neither holds, nothing is forwarded. The result is always null.
     */
    override fun j(task: f8.h_2): Any? {
        val source = target as f8.i_2
        if (task.m()) {
            source.b(task.i())
        } else if (task.h() != null) {
            source.a(task.h())
        }
        return null
    }

    override fun d(): Any? {
        return (target as v6.d_2).cleanUp()
    }

    override fun invoke(value: Any?) {
        // Types 3 and 4 both deliver something from the target to the listener passed as value.
        // Type 3 sends the playback info's field o; type 4 sends the cues object itself.
        if (type == 3) {
            val playbackInfo = target as androidx.media3.exoplayer.w0_2
            val listener = value as androidx.media3.common.w_2.c_2
            listener.Q(playbackInfo.o)
        } else if (type == 4) {
            val cues = target as c3.b_2
            (value as androidx.media3.common.w_2.c_2).g(cues)
        } else {
            value as h3.b_2
        }
    }

}
