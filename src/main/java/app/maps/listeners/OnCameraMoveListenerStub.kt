/*
 * Answers camera-move callbacks by fetching the current camera position from the remote map and
 * storing it in the state object reached through the SceneOptionHolder chain. Only transaction
 * code 1 is handled. The stub must also be a SceneOptionHolder, and each link in the chain must
 * have its cast type, or the call throws ClassCastException.
 */
package app.maps.listeners

import android.os.Parcel
import android.os.RemoteException
import androidx.camera.camera2.internal.a3_2
import app.maps.SceneOptionHolder
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.compose.r_2
import ipc.BaseStub

abstract class OnCameraMoveListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnCameraMoveListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            val holder = this@OnCameraMoveListenerStub as SceneOptionHolder
            val factory = holder.sceneOptionFactory as a3_2
            val node = factory.b as r_2
            val cameraPositionState = node.e
            val mapHelperHolder = node.a
            val remoteMap = mapHelperHolder.remoteMap
            // The incoming parcel is never read; the position is pulled from the remote map
            // instead. A RemoteException is rethrown as RuntimeRemoteException, so no reply is
            // written when the fetch fails.
            val position = try {
                remoteMap.cameraPosition
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            cameraPositionState.c.value = position
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
