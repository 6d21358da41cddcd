/*
 * Runs one of four deferred actions picked by type, casting target and argument to what that
 * branch needs. Types 0 to 2 are matched, and every other value removes argument from the
 * controller's b and c collections.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CameraDevice
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.fragment.app.SpecialEffectsController

/** Runnable whose work is selected by [type]. */
class DeferredTask(val type: Int, val target: Any?, val argument: Any?) : java.lang.Runnable {
    override fun run() {
        if (type == 0) {
            (target as androidx.camera.core.impl.l_2).c(argument as CameraCaptureFailure)
        } else if (type == 1) {
            val callback = target as androidx.camera.camera2.internal.compat.x_2.b_2
            val device = argument as CameraDevice
            callback.a.onClosed(device)
        } else if (type == 2) {
            val first = target as androidx.camera.core.b1_2
            val second = argument as androidx.camera.core.b1_2?
            first.d()
            // The second object may be null, and in that case only the first has d() called.
            if (second != null) {
                second.d()
            }
        } else {
            val controller = target as SpecialEffectsController
            val operation = argument as SpecialEffectsController.b_2
            controller.b.remove(operation)
            controller.c.remove(operation)
        }
    }
}
