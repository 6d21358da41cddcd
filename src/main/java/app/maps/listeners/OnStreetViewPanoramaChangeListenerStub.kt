/*
 * Records a Street View panorama location change in the state of the panorama node reached through
 * the PanoramaFactoryHolder chain. The location wrapper is unparcelled, stored in the state's a
 * value, and an empty success reply is written. Other codes return false.
 */
package app.maps.listeners

import android.os.Parcel
import androidx.camera.camera2.internal.a1_2
import app.maps.PanoramaFactoryHolder
import com.google.android.gms.internal.maps.y_2
import com.google.maps.android.compose.streetview.f_2
import ipc.BaseStub
import model.StreetViewPanoramaLocationWrapper

abstract class OnStreetViewPanoramaChangeListenerStub : BaseStub("com.google.android.gms.maps.internal.IOnStreetViewPanoramaChangeListener", 1) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        if (code == 1) {
            // This is read before y_2.b(data) to keep the parcel's read order. A null result fails
            // the cast before any state changes.
            val location = y_2.a(data, StreetViewPanoramaLocationWrapper.CREATOR) as StreetViewPanoramaLocationWrapper
            y_2.b(data)
            val holder = this@OnStreetViewPanoramaChangeListenerStub as PanoramaFactoryHolder
            val factory = holder.panoramaFactory as a1_2
            val streetView = factory.a as f_2
            val state = streetView.a
            // The location goes into field a, while the camera listener writes field b of the same
            // f_2 state.
            state.a.value = location
            reply.writeNoException()
            return true
        } else {
            return false
        }
    }
}
