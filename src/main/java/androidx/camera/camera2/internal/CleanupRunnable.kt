/*
 * Runs one of several unrelated pieces of deferred work, picked by the integer type given at
 * construction. The branch casts target to the class it expects, so a target that does not match
 * its type throws ClassCastException when run. Any type not matched, including 5, treats the
 * target as a Closeable and closes it.
 */
package androidx.camera.camera2.internal

import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView
import com.google.common.util.concurrent.ClosingFuture
import java.io.Closeable
import java.util.logging.Level

/** Runnable whose work is selected by [type]. */
class CleanupRunnable(val target: Any?, val type: Int) : java.lang.Runnable {
    override fun run() {
        if (type == 0) {
            c3_2.u(target as c3_2)
        } else if (type == 1) {
            val tracker = target as b0.t_2
            a1.c_2.S().execute(androidx.appcompat.widget.g1_2(tracker, 3))
        } else if (type == 2) {
            val view = target as AndroidComposeView
            view.U0 = false
            // The !! throws NullPointerException if O0 is null, and the event must be a hover exit
            // or the check below throws instead of dispatching it.
            val event: MotionEvent = view.O0!!
            if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
            }
            view.R(event)
        } else if (type == 3) {
            val collector = target as h3.u_2
            val eventTime = collector.p0()
            collector.u0(eventTime, 1028, v.c0_2(eventTime, 2))
            collector.f.c()
        } else if (type == 4) {
            (target as h5.q_2).n.start()
        } else if (type == 6) {
            val worker = target as u6.j_2
            val task = a3_2(worker, 4)
            worker.d.i(task)
        } else {
            val closeable = target as Closeable
            // Close failures are logged at WARNING rather than rethrown. An InterruptedException
            // also restores the thread's interrupt flag so that code further up can still see it.
            try {
                closeable.close()
            } catch (e: Exception) {
                if (e is InterruptedException) {
                    Thread.currentThread().interrupt()
                }
                ClosingFuture.a.a().log(Level.WARNING, "thrown by close()", e)
            }
        }
    }
}
