/*
 * Groups several unrelated callbacks in one class. Each instance wraps a target object, and each
 * method casts that target to the one type it works on. The constructor's type is read only by
 * invoke. The other methods always treat the target as a single fixed type, so an instance only
 * works with the method that matches what it was built with. A target or value of any other class
 * fails with ClassCastException at the cast.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CaptureRequest
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.collect.ImmutableList
import com.zalderex.app.activities.PositionAwareActivity
import com.zalderex.app.service.PositionManager
import java.util.Collections

// The library lambdas that R8 merged into CallbackDispatcher; kept as written, out of the build (CallbackDispatcher.kt holds the app's one).
/** Shared callback object; [type] selects the behaviour where a method serves more than one caller. */
class CallbackDispatcherMerged(val target: Any?, val type: Int) : CallbackToFutureAdapter.Resolver<Any?>,
    l.a_2, d3.j_2.a_2, d3.e_2, x7.b_2.n_2, ActivityResultCallback<Boolean> {
    /**
     * The value is cast to v4.d_2 before it is added, so a wrong element type throws here rather
     * than later, when the built list is read.
     */
    override fun accept(value: Any?) {
        (target as ImmutableList.Builder<v4.d_2>).add(value as v4.d_2)
    }

    /**
     * Runs when the future is created. If control.b is false, the future fails at once with
     * OperationCanceledException. Otherwise a single capture request is built and passed to
     * control.a.q in a one-element list. The returned string labels the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val request = target as r0_2.a_2
        val control: f2_2 = request.a.h
        if (!control.b) {
            completer.setException(OperationCanceledException("Camera is not active."))
        } else {
            val builder = androidx.camera.core.impl.z_2.a_2()
            builder.c = control.c
            builder.f = true
            val options = androidx.camera.core.impl.u0_2.P()
            val key: CaptureRequest.Key<Int> = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
            val trigger: Int = 1
            options.S(o.a_2.O(key), trigger)
            builder.c(o.a_2(androidx.camera.core.impl.y0_2.O(options)))
            builder.b(e2_2(completer))
            control.a.q(Collections.singletonList(builder.d()))
        }
        // This runs after both branches, so request.b.b becomes true even when the future was
        // failed because the camera was inactive.
        request.b.b = true
        return "AePreCapture"
    }

    /**
     * Reports STREAMING to the observer held as target, whatever value arrives, and always returns
     * null.
     */
    override fun apply(value: Any?): Any? {
        val observer = target as androidx.camera.view.a_2
        observer.a(PreviewView.StreamState.STREAMING)
        return null
    }

    override fun invoke(value: Any?) {
        // Only type 2 has an effect here: the listener passed as value receives playbackInfo.i.d,
        // read from the playback info held as target.
        if (type == 2) {
            val playbackInfo = target as androidx.media3.exoplayer.w0_2
            val listener = value as androidx.media3.common.w_2.c_2
            listener.a0(playbackInfo.i.d)
        } else {
            value as h3.b_2
        }
    }

}
