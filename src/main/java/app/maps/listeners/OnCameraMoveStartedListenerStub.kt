/*
 * Turns a camera-move-started callback into state updates. The reason code is read from the parcel
 * and mapped to a CameraMoveStartedReason. That reason, and a true flag, are then stored in the
 * state reached through the SessionHolder chain. Other codes return false so that the transaction
 * is reported as unhandled.
 */
package app.maps.listeners

import android.os.Parcel
import androidx.camera.camera2.internal.x_2
import app.maps.SessionHolder
import com.google.android.gms.internal.maps.y_2
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.r_2
import ipc.BaseStub

abstract class OnCameraMoveStartedListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            // The int is read first, ahead of y_2.b(data), to keep the order in which the parcel
            // is consumed.
            val reasonCode = data.readInt()
            y_2.b(data)
            val holder = this@OnCameraMoveStartedListenerStub as SessionHolder
            val factory = holder.sessionFactory as x_2
            val node = factory.a as r_2
            val cameraPositionState = node.e
            // A code that no entry's value matches falls back to UNKNOWN instead of failing. For
            // example, a value the enum lacks yields UNKNOWN.
            val reason = CameraMoveStartedReason.values().find {
                it.value == reasonCode
            } ?: CameraMoveStartedReason.UNKNOWN

            cameraPositionState.b.value = reason
            cameraPositionState.a.value = true
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
