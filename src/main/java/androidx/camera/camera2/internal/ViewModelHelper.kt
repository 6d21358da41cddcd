/*
 * Groups a static helper, which builds a view model and then records two flags on the composer,
 * with small implementations of four interfaces that each return a fixed or delegated value.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.TotalCaptureResult
import androidx.compose.runtime.ComposerImpl

class ViewModelHelper : r0_2.e_2.a_2, androidx.core.view.k_2.a_2, f8.b_2, z3.q_2 {

    companion object {
        @JvmStatic
        fun createViewModel(
            modelClass: Class<*>,
            owner: androidx.lifecycle.a1_2,
            factory: qc.b_2,
            extras: y2.a_2,
            composer: ComposerImpl,
            firstFlag: Boolean,
            secondFlag: Boolean
        ): androidx.lifecycle.x0_2 {
            val viewModel: androidx.lifecycle.x0_2 =
                androidx.lifecycle.viewmodel.compose.a_2.a(modelClass, owner, factory, extras, composer)
            // The flags go to X only after the view model is built, first then second.
            composer.X(firstFlag)
            composer.X(secondFlag)
            return viewModel
        }
    }

    override fun d(): Array<z3.n_2> {
        return arrayOf<z3.n_2>(f4.a_2())
    }

    override fun a(result: TotalCaptureResult): Boolean {
        return r0_2.a(result, false)
    }

    override fun j(task: f8.h_2): Any {
        return 403
    }

}
