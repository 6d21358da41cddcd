/*
 * Runs one of four deferred actions chosen by a, casting b and c to the types that action needs,
 * so one Runnable class serves all four.
 */
package androidx.camera.camera2.internal

import com.zalderex.app.composables.screens.explore.ExploreViewModel
import com.zalderex.app.model.HFEActivity
import registry.CallbackRegistry
import registry.RegisteredCallback

class h_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val registry = (b as s_2).x
                val listener = c as androidx.camera.core.impl.l_2
                // The listener is removed from both a and b, so it stays in neither collection.
                registry.a.remove(listener)
                registry.b.remove(listener)
            }
            1 -> (b as CallbackRegistry).callbacks.remove(c as RegisteredCallback)
            2 -> {
                val request = b as androidx.media3.exoplayer.drm.b_2.a_2
                (c as androidx.media3.exoplayer.drm.b_2).W(request.a, request.b)
            }
            else -> {
                val viewModel = b as ExploreViewModel
                val activity = c as HFEActivity
                viewModel.handleActivity(activity)
            }
        }
    }
}
