package androidx.camera.camera2.internal

import androidx.activity.result.ActivityResultCallback
import com.zalderex.app.activities.PositionAwareActivity
import com.zalderex.app.service.PositionManager

/** Shared callback object; [type] selects the behaviour where a method serves more than one caller. */
class CallbackDispatcher(val target: Any?, val type: Int) : ActivityResultCallback<Boolean> {
    /**
     * Both branches pass the grant result straight through, so a denial still reaches the manager,
     * as false.
     */
    override fun onActivityResult(granted: Boolean) {
        val activity = target as PositionAwareActivity
        if (granted) {
            val manager: PositionManager = activity.position
            manager.handlePermissionResult(activity, true)
        } else {
            val manager: PositionManager = activity.position
            manager.handlePermissionResult(activity, false)
        }
    }
}
