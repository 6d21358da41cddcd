/*
 * Runs one of five deferred actions chosen by a, with b and c cast to the types each action needs.
 * Any a outside 0 to 3 delivers an event to a subscriber.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CameraCaptureSession
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import events.Event
import events.Subscriber
import executors.CameraExecutors
import futures.FutureUtils

class n_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val session = b as s_2
                @Suppress("UNCHECKED_CAST")
                val completer = c as CallbackToFutureAdapter.a_2<Any?>
                // The value from session.r() is read before the future is built, and the future's
                // outcome goes to completer on the default camera executor.
                val r = session.r()
                FutureUtils.propagate(true, CallbackToFutureAdapter.a(p_2(session, r)), completer, CameraExecutors.defaultExecutor())
            }
            1 -> (b as androidx.camera.camera2.internal.compat.g_2.c_2).a.onReady(c as CameraCaptureSession)
            2 -> {
                val controller: SpecialEffectsController = b as DefaultSpecialEffectsController
                controller.a(c as SpecialEffectsController.Operation)
            }
            3 -> {
                val listener = b as androidx.media3.exoplayer.audio.c_2.a_2
                val counters = c as androidx.media3.exoplayer.f_2
                // The empty synchronized block waits for any thread holding the counters lock.
                // Under the Java memory model, it also makes writes done under that lock visible
                // here before counters is passed on.
                synchronized(counters) {}
                listener.b.x(counters)
            }
            else -> {
                // The subscriber is the entry's key; the entry's value is never read.
                val entry = b as Map.Entry<*, *>
                val event = c as Event
                (entry.key as Subscriber).onEvent(event)
            }
        }
    }
}
