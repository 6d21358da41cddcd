/*
 * Runs one deferred action chosen by type, casting target and argument to the inputs that branch
 * needs. The actions are camera callbacks, an image-capture result, a strict-mode violation, a
 * delayed profile-install post and a job completion. Any type outside 0 to 6 runs a runnable under
 * a thread priority and an optional StrictMode policy. A pair that does not match its branch's
 * casts throws ClassCastException.
 */
package androidx.camera.camera2.internal

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.mlkit_vision_barcode.ta_2
import java.util.Random

/** Runnable whose work is selected by [type]. */
class TaskRunner(val type: Int, val target: Any?, val argument: Any?) : java.lang.Runnable {
    override fun run() {
        if (type == 0) {
            (target as androidx.camera.core.impl.l_2).b(argument as androidx.camera.core.impl.n_2)
        } else if (type == 1) {
            val callback = target as androidx.camera.camera2.internal.compat.x_2.b_2
            val device = argument as CameraDevice
            callback.a.onOpened(device)
        } else if (type == 2) {
            val callback = target as v.b0_2
            val image = argument as androidx.camera.core.o0_2
            val request = callback.e as v.d0_2
            androidx.camera.core.impl.utils.n_2.a()
            // When g is already set, nothing is done with the image. Otherwise the check requires
            // c to be done, because onImageCaptured() has to come before onFinalResult(). The
            // image then goes to the processor's executor.
            if (!request.g) {
                ta_2.m("onImageCaptured() must be called before onFinalResult()", request.c.isDone())
                request.a()
                val processor: v.q0_2 = request.a
                processor.a().execute(androidx.camera.camera2.internal.compat.n_2(1, processor, image))
            }
        } else if (type == 3) {
            val source = target as String
            val violation = argument as Violation
            Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + source, violation)
            // The violation is logged first and then rethrown, so it propagates out of run() on
            // whichever thread runs this task.
            throw violation
        } else if (type == 4) {
            val dispatcher = target as androidx.media3.exoplayer.audio.c_2.a_2
            val message = argument as String
            dispatcher.b.h(message)
        } else if (type == 5) {
            val context = argument as Context
            val handler: Handler = if (Build.VERSION.SDK_INT >= 28)
                ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
            else
                Handler(Looper.getMainLooper())
            // Spread the delayed start over a random extra delay.
            val delay = Random().nextInt(Math.max(1000, 1))
            handler.postDelayed(v0_2(context, 6), (delay + 5000).toLong())
        } else if (type == 6) {
            val service: JobService = target as JobInfoSchedulerService
            val parameters = argument as JobParameters
            // Passing false to jobFinished tells the scheduler that this job does not need to be
            // rescheduled.
            service.jobFinished(parameters, false)
        } else {
            val factory = target as com.google.firebase.concurrent.a_2
            val runnable = argument as Runnable
            android.os.Process.setThreadPriority(factory.c)
            val policy: StrictMode.ThreadPolicy? = factory.d
            if (policy != null) {
                StrictMode.setThreadPolicy(policy)
            }
            runnable.run()
        }
    }
}
